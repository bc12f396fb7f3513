/*
 * Runs NotificationHelper under Robolectric and reads what it posted through the shadow of the
 * app's NotificationManager. Each test checks the channel that was created, the title and text
 * extras, and the tap intent recovered from the notification's PendingIntent. That intent must
 * open MainActivity and carry either the numeric user id or the call flag.
 */
package app.talnoro

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent

import com.almedex.xtapp.MainActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationHelperTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Robolectric's PendingIntent shadow keeps the Intent the PendingIntent was built from, so the
     * tests can read its target and extras.
     */
    private fun tapIntent(notification: Notification): Intent =
        shadowOf(notification.contentIntent).savedIntent

    @Test
    fun showNotificationPostsUnderTheGivenId() {
        NotificationHelper.showNotification(context, "Title", "Text", "msg", "Messages", "42", 7)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("msg").importance)
        val posted = shadowOf(manager).getNotification(7)
        assertEquals("msg", posted.channelId)
        assertEquals("Title", posted.extras.getCharSequence(Notification.EXTRA_TITLE))
        assertEquals("Text", posted.extras.getCharSequence(Notification.EXTRA_TEXT))
        val tap = tapIntent(posted)
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        // The user id arrives as the string "42" and must be stored as an int extra; -1 would only
        // come back if the extra were missing.
        assertEquals(42, tap.getIntExtra("MsgUserId", -1))
    }

    @Test
    fun nonNumericUserIdAddsNoExtraAndKeepsEarlierOnes() {
        NotificationHelper.showNotification(context, "A", "a", "msg", "Messages", "42", 1)
        NotificationHelper.showNotification(context, "B", "b", "msg", "Messages", "abc", 2)
        NotificationHelper.showNotification(context, "C", "c", "msg", "Messages", null, null)
        // Posts with ids 1, 2 and null leave three notifications, so a later post neither replaces
        // nor cancels earlier ones, and a null id still posts.
        assertEquals(3, shadowOf(manager).size())
        assertFalse(tapIntent(shadowOf(manager).getNotification(2)).hasExtra("MsgUserId"))
        assertEquals(42, tapIntent(shadowOf(manager).getNotification(1)).getIntExtra("MsgUserId", -1))
    }

    @Test
    fun buildNotificationIsTitledWithTheAppName() {
        val n = NotificationHelper.buildNotification(context, "call", "Calls", "Caller", "Ringing")
        // Building alone posts nothing, yet the channel already exists with high importance.
        assertEquals(0, shadowOf(manager).size())
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("call").importance)
        assertEquals(context.getString(com.umeng.umzid.R.string.app_name),
            n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(1, tapIntent(n).getIntExtra("RTCCall", 0))
        assertEquals(MainActivity::class.java.name, tapIntent(n).component!!.className)
        assertEquals(com.almedex.xtapp.`R$drawable`.ic_launcher, n.smallIcon.resId)
        assertEquals("ic_launcher", context.resources.getResourceEntryName(n.smallIcon.resId))
    }
}
