/*
 * A filter panel that shows attribute rows given through setData, a brand link and a min/max price
 * pair. Reset empties both price boxes and lets the presenter rebuild the rows. Confirm asks the
 * presenter for the selected SKU ids, and its answer goes to the listener together with the
 * trimmed price texts. The presenter's subscriptions end when the view leaves the window.
 */
package module.goods.search.filtrate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.goods_view_filtrate.view.*

import module.goods.R

/**
 * 筛选面板: brand entry, price range and the SKU values of the listed goods.
 */
class FiltrateView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet), FiltrateContract.View {

    interface FiltrateListener {
        fun brand()
        fun confirm(skuIds: List<String>, minPrice: String, maxPrice: String)
    }

    var listener: FiltrateListener? = null
    private val presenter = FiltratePresenter(context, this)
    private val filtrateAdapter = FiltrateAdapter(ArrayList())

    init {
        LayoutInflater.from(context).inflate(R.layout.goods_view_filtrate, this)
        // An empty click listener makes the panel consume taps, so they do not fall through to the
        // list beneath while it is shown.
        setOnClickListener { }
        filtrateRV.layoutManager = LinearLayoutManager(context)
        filtrateRV.adapter = filtrateAdapter
        // A tap on an attribute shows all its values or only the first three.
        filtrateAdapter.setOnItemClickListener { _, _, position ->
            val entity = filtrateAdapter.getItem(position)
            entity.isUnfold = !entity.isUnfold
            filtrateAdapter.notifyItemChanged(position)
        }
        brandTV.setOnClickListener { listener?.brand() }
        resetTV.setOnClickListener {
            minPriceET.setText("")
            maxPriceET.setText("")
            presenter.resetData(filtrateAdapter.data)
        }
        // The listener is not called here; it is called once the presenter answers through
        // getSelectedFiltrateSkusResult.
        confirmTV.setOnClickListener { presenter.getSelectedFiltrateSkus(filtrateAdapter.data) }
    }

    fun setData(list: MutableList<FiltrateEntity>?) {
        filtrateAdapter.setList(list)
    }

    /**
     * The result screen uses this to fetch the attribute rows only the first time the panel opens.
     */
    fun hasData(): Boolean = filtrateAdapter.data.isNotEmpty()

    override fun resetDataResult(entities: MutableList<FiltrateEntity>?) {
        filtrateAdapter.setList(entities)
    }

    override fun getSelectedFiltrateSkusResult(skuList: MutableList<String>) {
        listener?.confirm(skuList, minPriceET.text.toString().trim(), maxPriceET.text.toString().trim())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.unsubscribe()
    }
}
