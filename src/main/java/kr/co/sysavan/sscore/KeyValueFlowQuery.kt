/*
 * Emits one ProductItem per row from the ss_keyvalue_v1/<prefix> path of each signed package that
 * handles the SSIPDP action, reading column 0 as the key and column 1 as the value. A null cursor
 * skips its package, and use closes each cursor even if emit throws.
 */
package kr.co.sysavan.sscore

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ProductItem>.keyValueFlowQuery(keyPrefix: String) {
    val packageInfoList = SSSharedHelper.findSignedPackages("kr.co.sysavan.action.SSIPDP")
    for (packageName in packageInfoList) {
        SSSharedHelper.queryProvider(packageName,
            "ss_keyvalue_v1/$keyPrefix", null, null, null, null
        )?.use {
            while (it.moveToNext()) {
                val key = it.getString(0)
                val value = it.getString(1)
                emit(ProductItem(packageName, key, value))
            }
        }
    }
    SSSharedHelper.getLogger().debug("queryByKeyAsFlow('$keyPrefix') is end", null)
}
