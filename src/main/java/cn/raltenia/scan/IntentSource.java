package cn.raltenia.scan;

/**
 * Where the Intent was initiated from.
 */
enum IntentSource {
  /**
   * Package-private, so only classes in cn.raltenia.scan can use these values.
   */
  NATIVE_APP_INTENT,
  PRODUCT_SEARCH_LINK,
  ZXING_LINK,
  NONE
}
