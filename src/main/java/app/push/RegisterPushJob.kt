/*
 * Shows the given push under a random id, so repeated calls add notifications rather than
 * replacing one.
 */
package app.push

import android.os.Bundle
import java.util.Random

//여기서 노티로 뿌려주는 작업
class RegisterPushJob(
    private val service: PushExtInfo,
    private val extras: Bundle,
) {
    suspend operator fun invoke() {
        val nextInt = Random().nextInt()
        PushNotifier.showNotification(service, nextInt, extras)
    }
}
