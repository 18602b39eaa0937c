/*
 * Lazily created singleton that holds one Room database; initialize must run before getDatabase,
 * which throws until then.
 */
package app.meta.student.domain.db;

import android.content.Context;

import app.meta.student.domain.MetaDatabase;

public final class DatabaseHolder {
   private static DatabaseHolder instance = null;
   private MetaDatabase database;

   private DatabaseHolder() {
   }

   public static DatabaseHolder getInstance() {
      if (instance == null) {
         instance = new DatabaseHolder();
      }

      return instance;
   }

   public MetaDatabase getDatabase() {
      if (this.database == null) {
         throw new RuntimeException("Database is not initialized. Please call Build first");
      } else {
         return this.database;
      }
   }

   public void initialize(Context context) {
      // Each call builds a fresh in-memory Room database and replaces the previous reference, so
      // earlier data is no longer reachable.
      this.database = (MetaDatabase)androidx.room.Room.inMemoryDatabaseBuilder(context, MetaDatabase.class).build();
   }
}
