/*
 * Turns the app, a user uuid and tag ids into messaging topic names, and subscribes or
 * unsubscribes the device through FirebaseMessaging. subscribeToToken fetches the instance token
 * asynchronously and stores it in AppPreferences.
 */
package app.meta.student.domain.db;

import app.meta.student.domain.entity.MetaTag;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Iterator;
import java.util.List;

public final class PushTopicManager {
   private static PushTopicManager instance = null;

   private PushTopicManager() {
   }

   /**
    * For uuid abc this gives users-abc.
    */
   private String buildUserTopic(String userUuid) {
      return String.format("users-%1$s", userUuid);
   }

   private String getAppTopic() {
      return "app.meta.student";
   }

   public static PushTopicManager getInstance() {
      if (instance == null) {
         instance = new PushTopicManager();
      }

      return instance;
   }

   /**
    * Reads the uuid stored in AppPreferences at call time, so unsubscribeFromUserTopic leaves the
    * topic joined by subscribeToUserTopic only if the stored uuid equals the uuid passed there.
    */
   private String getUserTopic() {
      return this.buildUserTopic(AppPreferences.getInstance().getUserUuid());
   }

   public void subscribeToAppTopic() {
      FirebaseMessaging.getInstance().subscribeToTopic(this.getAppTopic());
   }

   /**
    * Each tag id is used as the topic name as is; an empty list does nothing.
    */
   public void subscribeToTags(List<MetaTag> tags) {
      Iterator iterator = tags.iterator();

      while(iterator.hasNext()) {
         MetaTag tag = (MetaTag)iterator.next();
         FirebaseMessaging.getInstance().subscribeToTopic(tag.getId());
      }

   }

   public void subscribeToToken() {
      FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
         // A failed task or a null result leaves the stored token unchanged.
         if (task.isSuccessful() && task.getResult() != null) {
            String token = task.getResult().getToken();
            AppPreferences.getInstance().setFirebaseToken(token);
         }
      });
   }

   public void subscribeToUserTopic(String userUuid) {
      FirebaseMessaging.getInstance().subscribeToTopic(this.buildUserTopic(userUuid));
   }

   public void unsubscribeFromTags(List<MetaTag> tags) {
      Iterator iterator = tags.iterator();

      while(iterator.hasNext()) {
         MetaTag tag = (MetaTag)iterator.next();
         FirebaseMessaging.getInstance().unsubscribeFromTopic(tag.getId());
      }

   }

   public void unsubscribeFromUserTopic() {
      FirebaseMessaging.getInstance().unsubscribeFromTopic(this.getUserTopic());
   }
}
