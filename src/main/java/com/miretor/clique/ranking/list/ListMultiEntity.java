/*
 * Wraps either a ranking or a dynamic as one list row whose int type lets adapters pick a layout.
 * Only the field matching the constructor used is set; the other stays null.
 */
package com.miretor.clique.ranking.list;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import module.common.data.entiry.Dynamic;
import module.common.data.entiry.Ranking;

public class ListMultiEntity implements MultiItemEntity {

  private int type;
  private Dynamic dynamic;
  private Ranking ranking;

  public ListMultiEntity() {
  }

  public ListMultiEntity(int type, Dynamic dynamic) {
    this.type = type;
    this.dynamic = dynamic;
  }

  public ListMultiEntity(int type, Ranking ranking) {
    this.type = type;
    this.ranking = ranking;
  }

  @Override
  public int getItemType() {
    return type;
  }

  public Dynamic getDynamic() {
    return dynamic;
  }

  public void setDynamic(Dynamic dynamic) {
    this.dynamic = dynamic;
  }

  public Ranking getRanking() {
    return ranking;
  }

  public void setRanking(Ranking ranking) {
    this.ranking = ranking;
  }

  /**
   * The ordinals of these values are the item types stored in rows, so reordering them changes
   * which layout and binder each row gets.
   */
  public enum Type {
    RICH,
    ENDORSE,
    STAR_WORK;
  }
}
