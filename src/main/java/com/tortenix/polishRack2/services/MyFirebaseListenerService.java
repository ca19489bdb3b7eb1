/*
 * Receives Firebase Cloud Messaging traffic and turns it into local notifications or server
 * updates. onMessageReceived logs the sender, calls scheduleJob when the message has data, and
 * passes any notification payload's body and title to sendNotification. onNewToken reads the saved
 * API key from the app's private preferences and posts the new token to the server through an
 * asynchronous Retrofit call, whose outcome is only logged.
 */
package com.tortenix.polishRack2.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.api.APIService;
import com.tortenix.polishRack2.core.serializables.PostResponse;
import com.tortenix.polishRack2.ui.SplashScreenActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Handles incoming FCM messages and token refreshes. A notification payload is shown as a
 * notification that opens the splash screen.
 */
public class MyFirebaseListenerService extends FirebaseMessagingService {



	/**
	 * The two payload checks are independent, so a message that carries both data and a
	 * notification takes both branches.
	 */
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		Timber.d("From: " + remoteMessage.getFrom());

		// Check if message contains a data payload.
		if (remoteMessage.getData().size() > 0) {
			Timber.d("Message data payload: " + remoteMessage.getData());

			scheduleJob();

		}

		// Check if message contains a notification payload.
		if (remoteMessage.getNotification() != null) {
			Timber.d("Message Notification Body: " + remoteMessage.getNotification().getBody());
			// The body goes first and the title second, matching sendNotification's parameter
			// order.
			sendNotification(remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getTitle());
		}
	}

	@Override
	public void onNewToken(String token) {
		Timber.e("Refreshed token");

		// Send the new token to the app server.
		sendRegistrationToServer(token);
	}


	/**
	 * The key is read from "API_KEY" in the "com.tortenix.polishRack2.pref" preferences, and null
	 * is passed on if it was never saved; enqueue returns at once and the callbacks run later.
	 */
	private void sendRegistrationToServer(String token) {
		SharedPreferences sp = getSharedPreferences("com.tortenix.polishRack2.pref", Context.MODE_PRIVATE);
		String apiKey = sp.getString("API_KEY", null);
		APIService.getNoActivityTokenService(apiKey).setGcmKey(token).enqueue(new Callback<PostResponse>() {
			@Override
			public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
				// A non-2xx reply is ignored without logging, while onFailure handles only network
				// or conversion errors.
				if(response.isSuccessful()) {
					Timber.d("Updated personal CGM API Key");
				}
			}

			@Override
			public void onFailure(Call<PostResponse> call, Throwable t) {
				Timber.e("Unable to update Personal GCM API Key");
			}
		});
	}

	private void scheduleJob() {
	}

	private void handleNow() {
		Timber.d( "Short lived task is done.");
	}

	/**
	 * Create and show a simple notification containing the received FCM message.
	 *
	 * @param messageBody FCM message body received.
	 */
	private void sendNotification(String messageBody, final String messageTitle) {
		Intent intent = new Intent(this, SplashScreenActivity.class);
		intent.putExtra("message", messageBody);
		// The body rides along as the "message" extra for SplashScreenActivity, and FLAG_IMMUTABLE
		// keeps the receiver from filling in or changing the intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_IMMUTABLE);

		Notification notification = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(messageTitle)
				.setContentText(messageBody)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
				.setContentIntent(pendingIntent).build();
		// FLAG_AUTO_CANCEL removes the notification once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// nextInt(8999) yields 0 to 8998, so ids fall between 1000 and 9998, and new notifications
		// usually don't replace earlier ones.
		int id = new Random().nextInt(8999) + 1000;
		// The defaults are set on the built Notification and add vibration and lights but not
		// sound.
		notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
		notificationManager.notify(id, notification);
	}
}
