package com.miretor.clique.ranking.list;

/**
 * 榜单.
 */
public enum RankingPageType {
  /**
   * Ordinals travel in bundles as the category, so reordering the constants changes which list
   * loads.
   */
  RICH, // 土豪榜.
  ENDORSE,
  STAR_WORK;// 明星作品榜.
}
