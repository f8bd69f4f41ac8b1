package kr.co.sysavan.sscore

/** One key/value row that another app's provider shares (keyValueFlowQuery). */
data class ProductItem(val pkgName: String, val key: String, val value: String)
