package app.permission

/**
 * Where PermissionRationaleChecker sends its requests (the permission part of the merged
 * app.util.AppUtils): the answer is a Map of each asked permission to whether it was granted.
 */
abstract class PermissionSource {
    abstract suspend fun submitWithCallback(permissions: ArrayList<String>): Any?
}
