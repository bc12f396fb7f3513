/*
 * Builds and posts high-priority notifications that open MainActivity when tapped. Both functions
 * first register the given channel on Android O and later, then wrap a MainActivity intent in a
 * PendingIntent and fill a NotificationCompat builder. buildNotification returns a Notification
 * whose intent carries an RTCCall extra and leaves posting to its caller. showNotification adds an
 * optional numeric MsgUserId extra and posts the result itself under a given or random id.
 */
package app.talnoro

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import com.umeng.umzid.R
import com.almedex.xtapp.MainActivity

import kotlin.random.Random

object NotificationHelper {

    /**
     * Returns the built Notification without posting it, so the caller chooses the id and when to
     * show it.
     */
    fun buildNotification(context: Context, channelId: String, channelName: String, title: String, message: String): Notification {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // 创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists leaves its importance unchanged, so
            // IMPORTANCE_HIGH applies only when the channel is first made.
            val channel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_HIGH // 高重要性
            )
            notificationManager.createNotificationChannel(channel)
        }

        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("RTCCall", 1)
        // Android 12 and later require an explicit mutability flag on PendingIntents;
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // Request code 0 makes every call notification share one PendingIntent; all of them carry
        // the same RTCCall extra.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, flag)
        val builder : NotificationCompat.Builder =
            NotificationCompat.Builder(context, channelId)
                .setSmallIcon(com.xinpei.xpapp.R.drawable.ic_launcher) // 应用图标
                .setContentTitle(context.resources.getText(R.string.app_name))
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_HIGH) // 设置为高优先级
                .setContentIntent(pendingIntent)
                .setAutoCancel(true) // 点击后自动取消
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        return builder.build()
    }

    fun showNotification(
        context: Context, title: String, message: String,
        channelId:String,channelName:String,
        msgUserId: String?, notificationId: Int?
    ) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // 创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_HIGH // 高重要性
            )
            notificationManager.createNotificationChannel(channel)
        }

        // A non-numeric id such as "abc" yields null and no MsgUserId extra, while "42" puts the
        // Int 42.
        val msgUserIdInt: Int? = if (msgUserId != null) msgUserId.toIntOrNull() else null
        val intent = Intent(context, MainActivity::class.java)
        if (msgUserIdInt != null)
            intent.putExtra("MsgUserId", msgUserIdInt)
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // 未指定通知 ID 时使用随机 ID
        val id = notificationId ?: Random(System.currentTimeMillis()).nextInt(100000)
        // The id as request code keeps each notification's own PendingIntent and extras.
        val pendingIntent = PendingIntent.getActivity(context, id, intent, flag)
        // Priority takes effect before Android O; from O on, the channel importance and sound
        // govern how the notification alerts.
        val builder : NotificationCompat.Builder =
            NotificationCompat.Builder(context, channelId)
                .setSmallIcon(com.xinpei.xpapp.R.drawable.ic_launcher) // 应用图标
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_HIGH) // 设置为高优先级
                .setContentIntent(pendingIntent)
                .setAutoCancel(true) // 点击后自动取消
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

        // Posting with an id already shown replaces that notification instead of adding another;
        // random ids fall in 0 to 99999.
        notificationManager.notify(id, builder.build())
    }
}
