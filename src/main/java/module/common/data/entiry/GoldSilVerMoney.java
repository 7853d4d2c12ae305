/*
 * Holds two amounts, moneyGold and moneySilver, as strings, so callers parse them before any
 * arithmetic; both are null until set.
 */
package module.common.data.entiry;

public class GoldSilVerMoney {
    private String moneyGold;
    private String moneySilver;

    public String getMoneyGold() {
        return moneyGold;
    }

    public void setMoneyGold(String moneyGold) {
        this.moneyGold = moneyGold;
    }

    public String getMoneySilver() {
        return moneySilver;
    }

    public void setMoneySilver(String moneySilver) {
        this.moneySilver = moneySilver;
    }
}
