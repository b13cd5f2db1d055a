/*
 * Turns incoming Firebase push messages into a system notification that opens HomeActivity. It
 * also passes their title and body to AndroidUtils.sendIntent in an intent with the action
 * "receiverFilterShowPush". On a token refresh it sends the new token together with the
 * "userIdentifier" stored in Preferences, and skips the send while no identifier is stored.
 */
package cl.com.ixdebex.ticketjunaeb.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.res.ids.DrawableIds;

import cl.com.ixdebex.ticketjunaeb.activities.HomeActivity;
import cl.calbemex.android.preferences.Preferences;
import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.android.utils.GenericUtils;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {

        // Messages that carry only data and no notification payload are dropped here, with no log,
        // notification or intent.
        if(remoteMessage.getNotification() == null) return;


        String messageTitle = remoteMessage.getNotification().getTitle();
        String messageBody = remoteMessage.getNotification().getBody();

        LogUtils.d("MyFirebaseMessagingService", "From     : " + remoteMessage.getFrom());
        LogUtils.d("MyFirebaseMessagingService", "Title    : " + messageTitle);
        LogUtils.d("MyFirebaseMessagingService", "Message: : " + messageBody);


        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TOP brings an existing HomeActivity forward by finishing the activities above it.
        // FLAG_ONE_SHOT lets the pending intent fire only once. Apps targeting API 31 or higher
        // must state mutability, hence FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        final int hardcodedId = DrawableIds.icon;
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "Default");
        notificationBuilder.setSmallIcon(hardcodedId);
        notificationBuilder.setContentTitle(messageTitle);
        notificationBuilder.setContentText(messageBody);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification is shown only on an existing channel, so this id must
            // match the "Default" given to the builder. Creating a channel that already exists
            // changes nothing.
            NotificationChannel notificationChannel = new NotificationChannel("Default", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // With the fixed id 0, each new push replaces the previous notification instead of
        // stacking under it.
        notificationManager.notify(0, notificationBuilder.build());

        // An open home screen also shows the message as an alert.
        Intent showPush = new Intent("receiverFilterShowPush");
        showPush.putExtra("EXTRA_TITLE", messageTitle);
        showPush.putExtra("EXTRA_MESSAGE", messageBody);
        AndroidUtils.sendIntent(this, showPush);
    }


    @Override
    public final void onNewToken(String newToken) {
        String userIdentifier = Preferences.getPreferenceString(getApplicationContext(), "userIdentifier", "");

        LogUtils.d("MyFirebaseMessagingService", "Firebase Refreshed Token : [" + newToken + "]");
        LogUtils.d("MyFirebaseMessagingService", "User Identifier          : [" + userIdentifier + "]");

        // The identifier defaults to an empty string when unset. A blank value means no user is
        // stored yet, so the token is only logged and not sent.
        if (!GenericUtils.isBlank(userIdentifier)) {
            IxdebexUtils.sendPushToken(IxdebexUtils.getIxdebexConfig("2.11.10"), newToken, userIdentifier);
        } else
            LogUtils.d("MyFirebaseMessagingService", "User identifier vacio");
    }


}
