/*
 * Implements the app's Room database over one SQLite file. It declares thirty-five entity tables
 * plus Room's bookkeeping table, checks an existing file against that schema, and hands out
 * thirty-six DAOs. Room's open helper drives the lifecycle through the anonymous delegate in
 * createOpenHelper: createAllTables on a new file, dropAllTables on destructive migration,
 * onValidateSchema to compare the file with the expected shape, and onOpen on every open. onOpen
 * switches on foreign keys and prepares change tracking. createInvalidationTracker lists the same
 * table names so observers hear about writes. clearAllTables empties every table in one
 * transaction, and each getter builds its DAO once, locking on this instance.
 */
package app.meta.student.domain;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.meta.student.domain.dao.ArticleDao;
import app.meta.student.domain.dao.ArticleDao_Impl;
import app.meta.student.domain.dao.BusinessHourDao;
import app.meta.student.domain.dao.BusinessHourDao_Impl;
import app.meta.student.domain.dao.ChatThreadDao;
import app.meta.student.domain.dao.ChatThreadDao_Impl;
import app.meta.student.domain.dao.ChatThreadListItemDao;
import app.meta.student.domain.dao.ChatThreadListItemDao_Impl;
import app.meta.student.domain.dao.CredentialDao;
import app.meta.student.domain.dao.CredentialDao_Impl;
import app.meta.student.domain.dao.EmergencyContactDao;
import app.meta.student.domain.dao.EmergencyContactDao_Impl;
import app.meta.student.domain.dao.FavoriteProviderOrderDao;
import app.meta.student.domain.dao.FavoriteProviderOrderDao_Impl;
import app.meta.student.domain.dao.FavoritesDao;
import app.meta.student.domain.dao.FavoritesDao_Impl;
import app.meta.student.domain.dao.FirmDao;
import app.meta.student.domain.dao.FirmDao_Impl;
import app.meta.student.domain.dao.FreeSessionsDao;
import app.meta.student.domain.dao.FreeSessionsDao_Impl;
import app.meta.student.domain.dao.HotlineDao;
import app.meta.student.domain.dao.HotlineDao_Impl;
import app.meta.student.domain.dao.InstitutionCounselorOrderDao;
import app.meta.student.domain.dao.InstitutionCounselorOrderDao_Impl;
import app.meta.student.domain.dao.InsuranceCompanyDao;
import app.meta.student.domain.dao.InsuranceCompanyDao_Impl;
import app.meta.student.domain.dao.InsurancePlanDao;
import app.meta.student.domain.dao.InsurancePlanDao_Impl;
import app.meta.student.domain.dao.MessageDao;
import app.meta.student.domain.dao.MessageDao_Impl;
import app.meta.student.domain.dao.MetaDataDao;
import app.meta.student.domain.dao.MetaDataDao_Impl;
import app.meta.student.domain.dao.MetaDataSubTypeDao;
import app.meta.student.domain.dao.MetaDataSubTypeDao_Impl;
import app.meta.student.domain.dao.MetaDocumentDao;
import app.meta.student.domain.dao.MetaDocumentDao_Impl;
import app.meta.student.domain.dao.MetaTagDao;
import app.meta.student.domain.dao.MetaTagDao_Impl;
import app.meta.student.domain.dao.NudgeDao;
import app.meta.student.domain.dao.NudgeDao_Impl;
import app.meta.student.domain.dao.PatientRelationshipDao;
import app.meta.student.domain.dao.PatientRelationshipDao_Impl;
import app.meta.student.domain.dao.PaymentMethodDao;
import app.meta.student.domain.dao.PaymentMethodDao_Impl;
import app.meta.student.domain.dao.PracticeDao;
import app.meta.student.domain.dao.PracticeDao_Impl;
import app.meta.student.domain.dao.ProfessionProviderOrderDao;
import app.meta.student.domain.dao.ProfessionProviderOrderDao_Impl;
import app.meta.student.domain.dao.ProviderDao;
import app.meta.student.domain.dao.ProviderDao_Impl;
import app.meta.student.domain.dao.QuickTipDao;
import app.meta.student.domain.dao.QuickTipDao_Impl;
import app.meta.student.domain.dao.RatingDao;
import app.meta.student.domain.dao.RatingDao_Impl;
import app.meta.student.domain.dao.SessionDao;
import app.meta.student.domain.dao.SessionDao_Impl;
import app.meta.student.domain.dao.SignatureDao;
import app.meta.student.domain.dao.SignatureDao_Impl;
import app.meta.student.domain.dao.SpecialAttributeDao;
import app.meta.student.domain.dao.SpecialAttributeDao_Impl;
import app.meta.student.domain.dao.SpecialtyDao;
import app.meta.student.domain.dao.SpecialtyDao_Impl;
import app.meta.student.domain.dao.SponsorshipDao;
import app.meta.student.domain.dao.SponsorshipDao_Impl;
import app.meta.student.domain.dao.StudentChargesDao;
import app.meta.student.domain.dao.StudentChargesDao_Impl;
import app.meta.student.domain.dao.StudentDao;
import app.meta.student.domain.dao.StudentDao_Impl;
import app.meta.student.domain.dao.UniversityBannerDao;
import app.meta.student.domain.dao.UniversityBannerDao_Impl;
import app.meta.student.domain.dao.UniversityDao;
import app.meta.student.domain.dao.UniversityDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database class behind its parent MetaDatabase. It owns the helper built in
 * createOpenHelper and the DAO fields below. Every DAO is constructed with this same instance, so
 * all of them share one open helper and one invalidation tracker.
 */
public final class MetaDatabase_Impl extends MetaDatabase {
  /**
   * Cache for the lazily built DAO, null until the first getStudentDao call and never reset in
   * this class. It is volatile so that the unsynchronized null check in the getter, once it sees a
   * non-null value, also sees a fully constructed object. Every DAO field below follows the same
   * rule with its own getter.
   */
  private volatile StudentDao _studentDao;

  private volatile ProviderDao _providerDao;

  private volatile UniversityDao _universityDao;

  private volatile InsuranceCompanyDao _insuranceCompanyDao;

  private volatile InsurancePlanDao _insurancePlanDao;

  private volatile PracticeDao _practiceDao;

  private volatile BusinessHourDao _businessHourDao;

  private volatile FirmDao _firmDao;

  private volatile FavoritesDao _favoritesDao;

  private volatile RatingDao _ratingDao;

  private volatile SpecialtyDao _specialtyDao;

  private volatile SpecialAttributeDao _specialAttributeDao;

  private volatile FavoriteProviderOrderDao _favoriteProviderOrderDao;

  private volatile QuickTipDao _quickTipDao;

  private volatile UniversityBannerDao _universityBannerDao;

  private volatile HotlineDao _hotlineDao;

  private volatile ChatThreadDao _chatThreadDao;

  private volatile MessageDao _messageDao;

  /**
   * No table named ChatThreadListItem is created, dropped, cleared or tracked in this class,
   * unlike most DAO names here, which match a table.
   */
  private volatile ChatThreadListItemDao _chatThreadListItemDao;

  private volatile InstitutionCounselorOrderDao _institutionCounselorOrderDao;

  private volatile ProfessionProviderOrderDao _professionProviderOrderDao;

  private volatile PaymentMethodDao _paymentMethodDao;

  private volatile EmergencyContactDao _emergencyContactDao;

  private volatile SponsorshipDao _sponsorshipDao;

  private volatile MetaDocumentDao _metaDocumentDao;

  private volatile CredentialDao _credentialDao;

  private volatile StudentChargesDao _studentChargesDao;

  private volatile PatientRelationshipDao _patientRelationshipDao;

  private volatile SignatureDao _signatureDao;

  private volatile ArticleDao _articleDao;

  private volatile NudgeDao _nudgeDao;

  private volatile MetaTagDao _metaTagDao;

  private volatile FreeSessionsDao _freeSessionsDao;

  private volatile SessionDao _sessionDao;

  private volatile MetaDataDao _metaDataDao;

  private volatile MetaDataSubTypeDao _metaDataSubTypeDao;

  /**
   * Builds the SQLite helper that Room uses for every connection. The RoomOpenHelper callback
   * wraps the delegate below, and the configured factory then turns the context, file name and
   * callback into a helper. Nothing touches the file here. The schema steps in the delegate run
   * only when the helper first opens the database, which happens when a writable or readable
   * database is requested.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1, and the helper compares it with the file's stored
    // version to decide whether to create, migrate or just open. The two string literals passed
    // after the delegate are the expected identity hash and the legacy hash. On open,
    // RoomOpenHelper compares the hash stored in room_master_table with them, and a stored value
    // matching neither makes opening fail with an IllegalStateException.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Lays out every table, index and the master row on a new file, and again after
      // dropAllTables during a destructive migration. Every statement uses IF NOT EXISTS, so
      // running it over tables that already exist leaves them and their rows alone instead of
      // failing. Column order inside each CREATE does not matter to validation, because
      // onValidateSchema compares columns by name, type, nullness and key position.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // One row per Student id. Columns declared NOT NULL, such as latitude, longitude,
        // verified, eulaRevision and the four canContactBy flags, must be supplied on every
        // insert. The four hasCompleted…Registration columns are nullable INTEGERs, so they can
        // hold NULL as well as a number. The three region_ prefixed columns are all nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Student` (`id` TEXT NOT NULL, `uuid` TEXT, `birthDate` TEXT, `email` TEXT, `firstName` TEXT, `lastName` TEXT, `universityStudentId` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `placeId` TEXT, `address` TEXT, `verified` INTEGER NOT NULL, `eulaRevision` INTEGER NOT NULL, `universityId` TEXT, `phone` TEXT, `canContactByPhone` INTEGER NOT NULL, `canContactByEmail` INTEGER NOT NULL, `canContactByText` INTEGER NOT NULL, `canContactByVoicemail` INTEGER NOT NULL, `identificationUrl` TEXT, `identificationType` TEXT, `freeSessionTitle` TEXT, `freeSessionBody` TEXT, `freeSessionNoticeInfo` TEXT, `hasCompletedInsuranceRegistration` INTEGER, `hasCompletedPaymentRegistration` INTEGER, `hasCompletedContactRegistration` INTEGER, `hasCompletedIdentificationRegistration` INTEGER, `region_id` TEXT, `region_isActive` INTEGER, `region_name` TEXT, PRIMARY KEY(`id`))");
        // rating and ratingBayesian are REAL NOT NULL, while ratingQuantity and responseTime are
        // INTEGER NOT NULL. The status flags isOnline, isBanned and isActive are NOT NULL
        // INTEGERs. id is the whole key, so writing an existing id again needs a replace or an
        // update, otherwise the key constraint rejects it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Provider` (`id` TEXT NOT NULL, `email` TEXT, `prefix` TEXT, `title` TEXT, `bio` TEXT, `firstName` TEXT, `lastName` TEXT, `suffix` TEXT, `verified` INTEGER NOT NULL, `videoSrc` TEXT, `photoSrc` TEXT, `photoThumbnailSrc` TEXT, `photoOptimizedSrc` TEXT, `eulaRevision` INTEGER NOT NULL, `responseTime` INTEGER NOT NULL, `rating` REAL NOT NULL, `ratingQuantity` INTEGER NOT NULL, `ratingBayesian` REAL NOT NULL, `isOnline` INTEGER NOT NULL, `isBanned` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `firmId` TEXT, `profession` TEXT, `subscriptionType` TEXT, `hasInteracted` INTEGER NOT NULL, `acceptsInsurance` INTEGER NOT NULL, `isAcceptingClients` INTEGER NOT NULL, `uuid` TEXT, PRIMARY KEY(`id`))");
        // Every University column is NOT NULL, including name and the three policy flags, so a row
        // cannot be written with any of them missing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `University` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `isOnlyUniversityCounselors` INTEGER NOT NULL, `excludeStudentsDoNotShareInfo` INTEGER NOT NULL, `requireStudentShareInfoSessions` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The key is the pair (id, provider_id), so one company id can appear once per provider.
        // For example, rows ('c1','p1') and ('c1','p2') can coexist, while a second ('c1','p1')
        // violates the key. studentId is a plain nullable column without a foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `InsuranceCompany` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `studentId` TEXT, `provider_id` TEXT NOT NULL, PRIMARY KEY(`id`, `provider_id`))");
        // InsurancePlan is one of only two tables here with a foreign key. Because onOpen turns
        // foreign_keys on, inserting a plan whose student_id has no Student row fails. Deleting a
        // Student that plans still reference also fails, since ON DELETE NO ACTION neither removes
        // nor nulls the plans. insurance_company_id carries no constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `InsurancePlan` (`id` TEXT NOT NULL, `memberId` TEXT, `groupId` TEXT, `information` TEXT, `cardholderFirstName` TEXT, `cardholderLastName` TEXT, `cardholderDob` TEXT, `insuranceSource` TEXT, `insurance_company_id` TEXT, `student_id` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`student_id`) REFERENCES `Student`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Index names must equal the Index entries built in onValidateSchema, because TableInfo
        // compares indices by name as well as by columns and uniqueness. Lookups by student_id,
        // including the foreign key check on it, can use this index instead of scanning the table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_InsurancePlan_student_id` ON `InsurancePlan` (`student_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_InsurancePlan_insurance_company_id` ON `InsurancePlan` (`insurance_company_id`)");
        // Practice is the parent table of BusinessHour. providerId is NOT NULL but has no foreign
        // key to Provider, so a practice can name a provider id that has no Provider row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Practice` (`id` TEXT NOT NULL, `name` TEXT, `paymentOptions` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `address` TEXT, `providerId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // ON DELETE CASCADE means that removing a Practice row also removes every BusinessHour row
        // whose practice_id equals its id. For example, deleting practice 'x' that has seven hour
        // rows drops all seven in the same statement. While foreign keys are on, inserting hours
        // for a practice id that is absent fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BusinessHour` (`id` TEXT NOT NULL, `start` TEXT, `end` TEXT, `day` TEXT, `timezone` TEXT, `practice_id` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`practice_id`) REFERENCES `Practice`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_BusinessHour_practice_id` ON `BusinessHour` (`practice_id`)");
        // All Firm columns except id are nullable. Provider.firmId names a firm only by matching
        // text, since neither table declares a foreign key between them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Firm` (`id` TEXT NOT NULL, `logoSrc` TEXT, `name` TEXT, `details` TEXT, PRIMARY KEY(`id`))");
        // Favorite is keyed by its own id, and providerId is NOT NULL. The schema alone does not
        // prevent two favorites with different ids from naming the same provider.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Favorite` (`id` TEXT NOT NULL, `providerId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // rating here is an INTEGER NOT NULL per row, unlike the REAL columns on Provider.
        // provider_id is indexed by the next statement but has no foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Rating` (`id` TEXT NOT NULL, `rating` INTEGER NOT NULL, `provider_id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Rating_provider_id` ON `Rating` (`provider_id`)");
        // Like InsuranceCompany, the key pairs id with provider_id, so a specialty id is unique
        // only within one provider.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Specialty` (`id` TEXT NOT NULL, `name` TEXT, `selector` TEXT, `provider_id` TEXT NOT NULL, PRIMARY KEY(`id`, `provider_id`))");
        // The key is unique_id, not id. id is NOT NULL but may repeat, so several rows can share
        // an id as long as each unique_id differs. selector is the only other NOT NULL text
        // column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SpecialFilterAttribute` (`id` TEXT NOT NULL, `unique_id` TEXT NOT NULL, `provider_id` TEXT, `name` TEXT, `selector` TEXT NOT NULL, `type` TEXT, `displayOnMobile` INTEGER NOT NULL, PRIMARY KEY(`unique_id`))");
        // One row per provider_id, holding its favoriteOrder position. Because provider_id is the
        // whole key, storing a new position for a provider that already has a row needs a replace
        // or an update.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteProviderOrder` (`provider_id` TEXT NOT NULL, `favoriteOrder` INTEGER NOT NULL, PRIMARY KEY(`provider_id`))");
        // display_order is an INTEGER NOT NULL here, so it compares numerically: 2 sorts before
        // 10.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QuickTip` (`id` TEXT NOT NULL, `article_id` TEXT, `display_order` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UniversityBanner` (`id` TEXT NOT NULL, `text` TEXT, `src` TEXT, `status` TEXT, `display_order` TEXT, PRIMARY KEY(`id`))");
        // number is TEXT, so stored values keep leading zeros and any symbols exactly as written.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Hotline` (`id` TEXT NOT NULL, `description` TEXT, `number` TEXT, `type` TEXT, `display_order` TEXT, PRIMARY KEY(`id`))");
        // archivedAt is a nullable INTEGER, so a thread holding NULL there has no archive time.
        // unreadMessages is NOT NULL. provider_id and last_message_id are plain nullable text
        // columns without foreign keys.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatThread` (`id` TEXT NOT NULL, `archivedAt` INTEGER, `unreadMessages` INTEGER NOT NULL, `provider_id` TEXT, `last_message_id` TEXT, PRIMARY KEY(`id`))");
        // Every ChatMessage column except id is nullable, including thread_id and created_at.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessage` (`id` TEXT NOT NULL, `body` TEXT, `created_at` INTEGER, `student_id` TEXT, `provider_id` TEXT, `thread_id` TEXT, `message_status` TEXT, PRIMARY KEY(`id`))");
        // Like FavoriteProviderOrder, this table holds at most one counselorOrder per provider_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `InstitutionCounselorOrder` (`provider_id` TEXT NOT NULL, `counselorOrder` INTEGER NOT NULL, PRIMARY KEY(`provider_id`))");
        // The key (provider_id, profession) lets one provider hold a separate professionOrder per
        // profession. For example, ('p1','a') and ('p1','b') can coexist, while a second
        // ('p1','a') violates the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProfessionProviderOrder` (`provider_id` TEXT NOT NULL, `profession` TEXT NOT NULL, `professionOrder` INTEGER NOT NULL, PRIMARY KEY(`provider_id`, `profession`))");
        // isPrimary is the only NOT NULL column besides id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PaymentMethod` (`id` TEXT NOT NULL, `accountName` TEXT, `cardBrand` TEXT, `cardLastFour` TEXT, `isPrimary` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // studentId is nullable and has no foreign key, so contacts are not tied to Student rows
        // by the schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EmergencyContact` (`id` TEXT NOT NULL, `name` TEXT, `relationship` TEXT, `phone` TEXT, `studentId` TEXT, PRIMARY KEY(`id`))");
        // Every Sponsorship column is NOT NULL, so logoSrc and url must both be supplied on every
        // insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Sponsorship` (`id` TEXT NOT NULL, `logoSrc` TEXT NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // required and active are NOT NULL INTEGERs. credentialId and signedDate may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MetaDocument` (`id` TEXT NOT NULL, `src` TEXT, `html` TEXT, `type` TEXT, `signedDate` TEXT, `credentialId` TEXT, `required` INTEGER NOT NULL, `active` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // expiresAt is stored as TEXT, not as an INTEGER time, and every column except id may be
        // NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Credential` (`id` TEXT NOT NULL, `licenseNumber` TEXT, `expiresAt` TEXT, `licenseType` TEXT, `region` TEXT, `providerId` TEXT, PRIMARY KEY(`id`))");
        // amount is REAL NOT NULL. createdAt is a nullable INTEGER, and the card and name columns
        // are nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StudentCharge` (`id` TEXT NOT NULL, `amount` REAL NOT NULL, `summary` TEXT, `createdAt` INTEGER, `providerName` TEXT, `practiceName` TEXT, `cardBrand` TEXT, `cardLast4` TEXT, PRIMARY KEY(`id`))");
        // Here the key is providerId, and id itself may be NULL. The table therefore holds at most
        // one relationship per provider, and a second write for the same providerId must replace
        // or update the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PatientRelationship` (`id` TEXT, `status` TEXT, `providerId` TEXT NOT NULL, PRIMARY KEY(`providerId`))");
        // Signature copies provider and document fields into prefixed columns of its own row,
        // matching the Provider and MetaDocument column names. Unlike in those tables, every
        // copied column is nullable, so a row can hold a signature with no provider or document
        // data at all. These columns are defined separately from the Provider and MetaDocument
        // tables and do not follow changes to them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Signature` (`id` TEXT NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `provider_id` TEXT, `provider_email` TEXT, `provider_prefix` TEXT, `provider_title` TEXT, `provider_bio` TEXT, `provider_firstName` TEXT, `provider_lastName` TEXT, `provider_suffix` TEXT, `provider_verified` INTEGER, `provider_videoSrc` TEXT, `provider_photoSrc` TEXT, `provider_photoThumbnailSrc` TEXT, `provider_photoOptimizedSrc` TEXT, `provider_eulaRevision` INTEGER, `provider_responseTime` INTEGER, `provider_rating` REAL, `provider_ratingQuantity` INTEGER, `provider_ratingBayesian` REAL, `provider_isOnline` INTEGER, `provider_isBanned` INTEGER, `provider_isActive` INTEGER, `provider_firmId` TEXT, `provider_profession` TEXT, `provider_subscriptionType` TEXT, `provider_hasInteracted` INTEGER, `provider_acceptsInsurance` INTEGER, `provider_isAcceptingClients` INTEGER, `provider_uuid` TEXT, `document_id` TEXT, `document_src` TEXT, `document_html` TEXT, `document_type` TEXT, `document_signedDate` TEXT, `document_credentialId` TEXT, `document_required` INTEGER, `document_active` INTEGER, PRIMARY KEY(`id`))");
        // hasViewed and hasVideo are NOT NULL. The four time columns are nullable INTEGERs, so an
        // article can lack any of them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Article` (`id` TEXT NOT NULL, `title` TEXT, `hasViewed` INTEGER NOT NULL, `hasVideo` INTEGER NOT NULL, `summary` TEXT, `publishedAt` INTEGER, `editedAt` INTEGER, `createdAt` INTEGER, `updatedAt` INTEGER, `logoSrc` TEXT, `logoSrcType` TEXT, `thumbnailLogoSrc` TEXT, PRIMARY KEY(`id`))");
        // nudgeTimeUnit, interval and shouldRepeat are NOT NULL INTEGERs. featureType and url may
        // be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Nudge` (`id` TEXT NOT NULL, `nudgeTimeUnit` INTEGER NOT NULL, `featureType` TEXT, `interval` INTEGER NOT NULL, `shouldRepeat` INTEGER NOT NULL, `url` TEXT, PRIMARY KEY(`id`))");
        // MetaTag has a single column, so a row records only that an id exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MetaTag` (`id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // active and the two session counts are declared TEXT. valid is the only NOT NULL column
        // besides id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FreeSession` (`id` TEXT NOT NULL, `active` TEXT, `noOfFreeSessions` TEXT, `noOfRemainingSessions` TEXT, `instituteName` TEXT, `valid` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // startedAt and endedAt are nullable INTEGERs, while sessionLength is TEXT. valid is NOT
        // NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Session` (`id` TEXT NOT NULL, `streamType` TEXT, `startedAt` INTEGER, `endedAt` INTEGER, `providerName` TEXT, `sessionLength` TEXT, `valid` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The key pairs id with provider_id, so the same id can carry a different key/value pair
        // for each provider.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MetaData` (`id` TEXT NOT NULL, `provider_id` TEXT NOT NULL, `key` TEXT, `value` TEXT, PRIMARY KEY(`id`, `provider_id`))");
        // Same keying as MetaData: one subType and selector per (id, provider_id) pair.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MetaDataSubType` (`id` TEXT NOT NULL, `provider_id` TEXT NOT NULL, `subType` TEXT, `selector` TEXT, PRIMARY KEY(`id`, `provider_id`))");
        // room_master_table is Room's bookkeeping table, not an entity. It appears in neither
        // dropAllTables, clearAllTables nor the invalidation tracker, so its row survives a clear.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the fixed id, so running createAllTables
        // again overwrites the row instead of duplicating it. The hash text must stay identical to
        // the identity-hash argument passed to RoomOpenHelper with this delegate, because that
        // stored value is what the open-time check reads back.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a2308d260d7486f11727517960988e44')");
      }

      // Used for destructive migration. It drops every entity table, which in SQLite also removes
      // the indexes on those tables, and then notifies each registered callback. No rows are
      // copied anywhere. RoomOpenHelper follows this with createAllTables to rebuild an empty
      // schema at the current version.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Student`");
        _db.execSQL("DROP TABLE IF EXISTS `Provider`");
        _db.execSQL("DROP TABLE IF EXISTS `University`");
        _db.execSQL("DROP TABLE IF EXISTS `InsuranceCompany`");
        _db.execSQL("DROP TABLE IF EXISTS `InsurancePlan`");
        _db.execSQL("DROP TABLE IF EXISTS `Practice`");
        _db.execSQL("DROP TABLE IF EXISTS `BusinessHour`");
        _db.execSQL("DROP TABLE IF EXISTS `Firm`");
        _db.execSQL("DROP TABLE IF EXISTS `Favorite`");
        _db.execSQL("DROP TABLE IF EXISTS `Rating`");
        _db.execSQL("DROP TABLE IF EXISTS `Specialty`");
        _db.execSQL("DROP TABLE IF EXISTS `SpecialFilterAttribute`");
        _db.execSQL("DROP TABLE IF EXISTS `FavoriteProviderOrder`");
        _db.execSQL("DROP TABLE IF EXISTS `QuickTip`");
        _db.execSQL("DROP TABLE IF EXISTS `UniversityBanner`");
        _db.execSQL("DROP TABLE IF EXISTS `Hotline`");
        _db.execSQL("DROP TABLE IF EXISTS `ChatThread`");
        _db.execSQL("DROP TABLE IF EXISTS `ChatMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `InstitutionCounselorOrder`");
        _db.execSQL("DROP TABLE IF EXISTS `ProfessionProviderOrder`");
        _db.execSQL("DROP TABLE IF EXISTS `PaymentMethod`");
        _db.execSQL("DROP TABLE IF EXISTS `EmergencyContact`");
        _db.execSQL("DROP TABLE IF EXISTS `Sponsorship`");
        _db.execSQL("DROP TABLE IF EXISTS `MetaDocument`");
        _db.execSQL("DROP TABLE IF EXISTS `Credential`");
        _db.execSQL("DROP TABLE IF EXISTS `StudentCharge`");
        _db.execSQL("DROP TABLE IF EXISTS `PatientRelationship`");
        _db.execSQL("DROP TABLE IF EXISTS `Signature`");
        _db.execSQL("DROP TABLE IF EXISTS `Article`");
        _db.execSQL("DROP TABLE IF EXISTS `Nudge`");
        _db.execSQL("DROP TABLE IF EXISTS `MetaTag`");
        _db.execSQL("DROP TABLE IF EXISTS `FreeSession`");
        _db.execSQL("DROP TABLE IF EXISTS `Session`");
        _db.execSQL("DROP TABLE IF EXISTS `MetaData`");
        _db.execSQL("DROP TABLE IF EXISTS `MetaDataSubType`");
        // mCallbacks holds the builder's RoomDatabase.Callback objects, and the null check covers
        // a database built without any. Each callback's onDestructiveMigration runs in list order
        // after all drops, before the tables are recreated.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs on a new file after createAllTables has finished, and only forwards to the builder's
      // callbacks. A callback's onCreate can therefore insert seed rows into tables that already
      // exist.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after the identity check and before any DAO query uses the connection.
      // The steps are ordered so that each callback's onOpen receives a connection with foreign
      // keys enforced and change tracking prepared.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in the inherited mDatabase field, which RoomDatabase reads,
        // for example to report whether the database is open.
        mDatabase = _db;
        // SQLite starts each connection with foreign key enforcement off, so this must run on
        // every open. Without it, the InsurancePlan reference to Student and the cascade from
        // Practice to BusinessHour would not be applied.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up Room's change log on this connection, so that writes to the tables listed in
        // createInvalidationTracker can later be reported to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before migrations run, Room drops the triggers it keeps for syncing full-text-search
      // tables, so migration statements do not fire them. createAllTables creates no such tables
      // or triggers in this schema.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected TableInfo for each entity table and compares it with what
      // TableInfo.read finds in the file, one table at a time in createAllTables order. The first
      // mismatch returns an invalid result whose message names the table, its entity class, and
      // both the expected and the found descriptions. RoomOpenHelper turns that result into an
      // IllegalStateException. If every table matches, the result is valid with no message.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity 31 equals Student's column count. Each Column gives the name,
        // declared type, NOT NULL flag and primary key position, then a default value (null here)
        // and a final argument recording where the definition came from. Key position 0 means the
        // column is not part of the key, and 1 marks the first key column.
        final HashMap<String, TableInfo.Column> _columnsStudent = new HashMap<String, TableInfo.Column>(31);
        _columnsStudent.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsStudent.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, 1));
        _columnsStudent.put("birthDate", new TableInfo.Column("birthDate", "TEXT", false, 0, null, 1));
        _columnsStudent.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsStudent.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
        _columnsStudent.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
        _columnsStudent.put("universityStudentId", new TableInfo.Column("universityStudentId", "TEXT", false, 0, null, 1));
        // notNull true here matches REAL NOT NULL in the CREATE statement. A file in which
        // latitude allowed NULL would fail this check even though the name and type agree.
        _columnsStudent.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsStudent.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsStudent.put("placeId", new TableInfo.Column("placeId", "TEXT", false, 0, null, 1));
        _columnsStudent.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
        _columnsStudent.put("verified", new TableInfo.Column("verified", "INTEGER", true, 0, null, 1));
        _columnsStudent.put("eulaRevision", new TableInfo.Column("eulaRevision", "INTEGER", true, 0, null, 1));
        _columnsStudent.put("universityId", new TableInfo.Column("universityId", "TEXT", false, 0, null, 1));
        _columnsStudent.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsStudent.put("canContactByPhone", new TableInfo.Column("canContactByPhone", "INTEGER", true, 0, null, 1));
        _columnsStudent.put("canContactByEmail", new TableInfo.Column("canContactByEmail", "INTEGER", true, 0, null, 1));
        _columnsStudent.put("canContactByText", new TableInfo.Column("canContactByText", "INTEGER", true, 0, null, 1));
        _columnsStudent.put("canContactByVoicemail", new TableInfo.Column("canContactByVoicemail", "INTEGER", true, 0, null, 1));
        _columnsStudent.put("identificationUrl", new TableInfo.Column("identificationUrl", "TEXT", false, 0, null, 1));
        _columnsStudent.put("identificationType", new TableInfo.Column("identificationType", "TEXT", false, 0, null, 1));
        _columnsStudent.put("freeSessionTitle", new TableInfo.Column("freeSessionTitle", "TEXT", false, 0, null, 1));
        _columnsStudent.put("freeSessionBody", new TableInfo.Column("freeSessionBody", "TEXT", false, 0, null, 1));
        _columnsStudent.put("freeSessionNoticeInfo", new TableInfo.Column("freeSessionNoticeInfo", "TEXT", false, 0, null, 1));
        // These four columns are notNull false, matching the nullable INTEGERs created above.
        // Flipping one to true here without changing the CREATE statement would make every newly
        // created file fail validation.
        _columnsStudent.put("hasCompletedInsuranceRegistration", new TableInfo.Column("hasCompletedInsuranceRegistration", "INTEGER", false, 0, null, 1));
        _columnsStudent.put("hasCompletedPaymentRegistration", new TableInfo.Column("hasCompletedPaymentRegistration", "INTEGER", false, 0, null, 1));
        _columnsStudent.put("hasCompletedContactRegistration", new TableInfo.Column("hasCompletedContactRegistration", "INTEGER", false, 0, null, 1));
        _columnsStudent.put("hasCompletedIdentificationRegistration", new TableInfo.Column("hasCompletedIdentificationRegistration", "INTEGER", false, 0, null, 1));
        _columnsStudent.put("region_id", new TableInfo.Column("region_id", "TEXT", false, 0, null, 1));
        _columnsStudent.put("region_isActive", new TableInfo.Column("region_isActive", "INTEGER", false, 0, null, 1));
        _columnsStudent.put("region_name", new TableInfo.Column("region_name", "TEXT", false, 0, null, 1));
        // Student declares no foreign keys or indices, so both sets are empty. TableInfo.read must
        // likewise find none on the file's Student table for the two descriptions to be equal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysStudent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStudent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStudent = new TableInfo("Student", _columnsStudent, _foreignKeysStudent, _indicesStudent);
        final TableInfo _existingStudent = TableInfo.read(_db, "Student");
        // The comparison covers the table name, the columns keyed by name, the foreign keys and
        // the indices. The HashMap's insertion order plays no part.
        if (! _infoStudent.equals(_existingStudent)) {
          // Returning at the first failure means later tables are not checked. A file with several
          // broken tables reports only the earliest one in this order.
          return new RoomOpenHelper.ValidationResult(false, "Student(app.meta.student.domain.entity.Student).\n"
                  + " Expected:\n" + _infoStudent + "\n"
                  + " Found:\n" + _existingStudent);
        }
        // Provider's expected shape has 28 entries. Each NOT NULL flag must track the CREATE
        // statement: for example, rating is REAL with notNull true, while firmId is TEXT with
        // notNull false.
        final HashMap<String, TableInfo.Column> _columnsProvider = new HashMap<String, TableInfo.Column>(28);
        _columnsProvider.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsProvider.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsProvider.put("prefix", new TableInfo.Column("prefix", "TEXT", false, 0, null, 1));
        _columnsProvider.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsProvider.put("bio", new TableInfo.Column("bio", "TEXT", false, 0, null, 1));
        _columnsProvider.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
        _columnsProvider.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
        _columnsProvider.put("suffix", new TableInfo.Column("suffix", "TEXT", false, 0, null, 1));
        _columnsProvider.put("verified", new TableInfo.Column("verified", "INTEGER", true, 0, null, 1));
        _columnsProvider.put("videoSrc", new TableInfo.Column("videoSrc", "TEXT", false, 0, null, 1));
        _columnsProvider.put("photoSrc", new TableInfo.Column("photoSrc", "TEXT", false, 0, null, 1));
        _columnsProvider.put("photoThumbnailSrc", new TableInfo.Column("photoThumbnailSrc", "TEXT", false, 0, null, 1));
        _columnsProvider.put("photoOptimizedSrc", new TableInfo.Column("photoOptimizedSrc", "TEXT", false, 0, null, 1));
        _columnsProvider.put("eulaRevision", new TableInfo.Column("eulaRevision", "INTEGER", true, 0, null, 1));
        _columnsProvider.put("responseTime", new TableInfo.Column("responseTime", "INTEGER", true, 0, null, 1));
        _columnsProvider.put("rating", new TableInfo.Column("rating", "REAL", true, 0, null, 1));
        _columnsProvider.put("ratingQuantity", new TableInfo.Column("ratingQuantity", "INTEGER", true, 0, null, 1));
        _columnsProvider.put("ratingBayesian", new TableInfo.Column("ratingBayesian", "REAL", true, 0, null, 1));
        _columnsProvider.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0, null, 1));
        _columnsProvider.put("isBanned", new TableInfo.Column("isBanned", "INTEGER", true, 0, null, 1));
        _columnsProvider.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, 1));
        _columnsProvider.put("firmId", new TableInfo.Column("firmId", "TEXT", false, 0, null, 1));
        _columnsProvider.put("profession", new TableInfo.Column("profession", "TEXT", false, 0, null, 1));
        _columnsProvider.put("subscriptionType", new TableInfo.Column("subscriptionType", "TEXT", false, 0, null, 1));
        _columnsProvider.put("hasInteracted", new TableInfo.Column("hasInteracted", "INTEGER", true, 0, null, 1));
        _columnsProvider.put("acceptsInsurance", new TableInfo.Column("acceptsInsurance", "INTEGER", true, 0, null, 1));
        _columnsProvider.put("isAcceptingClients", new TableInfo.Column("isAcceptingClients", "INTEGER", true, 0, null, 1));
        _columnsProvider.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProvider = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProvider = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProvider = new TableInfo("Provider", _columnsProvider, _foreignKeysProvider, _indicesProvider);
        final TableInfo _existingProvider = TableInfo.read(_db, "Provider");
        if (! _infoProvider.equals(_existingProvider)) {
          return new RoomOpenHelper.ValidationResult(false, "Provider(app.meta.student.domain.entity.Provider).\n"
                  + " Expected:\n" + _infoProvider + "\n"
                  + " Found:\n" + _existingProvider);
        }
        // All five University columns are notNull true, matching the fully NOT NULL table above.
        final HashMap<String, TableInfo.Column> _columnsUniversity = new HashMap<String, TableInfo.Column>(5);
        _columnsUniversity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsUniversity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsUniversity.put("isOnlyUniversityCounselors", new TableInfo.Column("isOnlyUniversityCounselors", "INTEGER", true, 0, null, 1));
        _columnsUniversity.put("excludeStudentsDoNotShareInfo", new TableInfo.Column("excludeStudentsDoNotShareInfo", "INTEGER", true, 0, null, 1));
        _columnsUniversity.put("requireStudentShareInfoSessions", new TableInfo.Column("requireStudentShareInfoSessions", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUniversity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUniversity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUniversity = new TableInfo("University", _columnsUniversity, _foreignKeysUniversity, _indicesUniversity);
        final TableInfo _existingUniversity = TableInfo.read(_db, "University");
        if (! _infoUniversity.equals(_existingUniversity)) {
          return new RoomOpenHelper.ValidationResult(false, "University(app.meta.student.domain.entity.University).\n"
                  + " Expected:\n" + _infoUniversity + "\n"
                  + " Found:\n" + _existingUniversity);
        }
        final HashMap<String, TableInfo.Column> _columnsInsuranceCompany = new HashMap<String, TableInfo.Column>(4);
        _columnsInsuranceCompany.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsInsuranceCompany.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsInsuranceCompany.put("studentId", new TableInfo.Column("studentId", "TEXT", false, 0, null, 1));
        // provider_id has key position 2, after id at position 1. Swapping the two positions would
        // describe PRIMARY KEY(provider_id, id), which fails against a file created by the
        // statement above.
        _columnsInsuranceCompany.put("provider_id", new TableInfo.Column("provider_id", "TEXT", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInsuranceCompany = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInsuranceCompany = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInsuranceCompany = new TableInfo("InsuranceCompany", _columnsInsuranceCompany, _foreignKeysInsuranceCompany, _indicesInsuranceCompany);
        final TableInfo _existingInsuranceCompany = TableInfo.read(_db, "InsuranceCompany");
        if (! _infoInsuranceCompany.equals(_existingInsuranceCompany)) {
          return new RoomOpenHelper.ValidationResult(false, "InsuranceCompany(app.meta.student.domain.entity.InsuranceCompany).\n"
                  + " Expected:\n" + _infoInsuranceCompany + "\n"
                  + " Found:\n" + _existingInsuranceCompany);
        }
        // Ten columns. student_id is notNull true while insurance_company_id is nullable, matching
        // their declarations above.
        final HashMap<String, TableInfo.Column> _columnsInsurancePlan = new HashMap<String, TableInfo.Column>(10);
        _columnsInsurancePlan.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsInsurancePlan.put("memberId", new TableInfo.Column("memberId", "TEXT", false, 0, null, 1));
        _columnsInsurancePlan.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, 1));
        _columnsInsurancePlan.put("information", new TableInfo.Column("information", "TEXT", false, 0, null, 1));
        _columnsInsurancePlan.put("cardholderFirstName", new TableInfo.Column("cardholderFirstName", "TEXT", false, 0, null, 1));
        _columnsInsurancePlan.put("cardholderLastName", new TableInfo.Column("cardholderLastName", "TEXT", false, 0, null, 1));
        _columnsInsurancePlan.put("cardholderDob", new TableInfo.Column("cardholderDob", "TEXT", false, 0, null, 1));
        _columnsInsurancePlan.put("insuranceSource", new TableInfo.Column("insuranceSource", "TEXT", false, 0, null, 1));
        _columnsInsurancePlan.put("insurance_company_id", new TableInfo.Column("insurance_company_id", "TEXT", false, 0, null, 1));
        _columnsInsurancePlan.put("student_id", new TableInfo.Column("student_id", "TEXT", true, 0, null, 1));
        // One expected foreign key. The ForeignKey arguments are the referenced table, the ON
        // DELETE action, the ON UPDATE action, then the local and referenced column lists, so this
        // maps student_id to Student.id with NO ACTION both ways.
        final HashSet<TableInfo.ForeignKey> _foreignKeysInsurancePlan = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysInsurancePlan.add(new TableInfo.ForeignKey("Student", "NO ACTION", "NO ACTION", Arrays.asList("student_id"), Arrays.asList("id")));
        // Both indexes are non-unique (the false argument) over one column each. Adding, renaming
        // or dropping either index in the file without changing this set makes validation fail.
        final HashSet<TableInfo.Index> _indicesInsurancePlan = new HashSet<TableInfo.Index>(2);
        _indicesInsurancePlan.add(new TableInfo.Index("index_InsurancePlan_student_id", false, Arrays.asList("student_id")));
        _indicesInsurancePlan.add(new TableInfo.Index("index_InsurancePlan_insurance_company_id", false, Arrays.asList("insurance_company_id")));
        final TableInfo _infoInsurancePlan = new TableInfo("InsurancePlan", _columnsInsurancePlan, _foreignKeysInsurancePlan, _indicesInsurancePlan);
        final TableInfo _existingInsurancePlan = TableInfo.read(_db, "InsurancePlan");
        if (! _infoInsurancePlan.equals(_existingInsurancePlan)) {
          return new RoomOpenHelper.ValidationResult(false, "InsurancePlan(app.meta.student.domain.entity.InsurancePlan).\n"
                  + " Expected:\n" + _infoInsurancePlan + "\n"
                  + " Found:\n" + _existingInsurancePlan);
        }
        // Practice lists no foreign keys even though BusinessHour points at it, because a
        // TableInfo records only the keys a table itself declares.
        final HashMap<String, TableInfo.Column> _columnsPractice = new HashMap<String, TableInfo.Column>(7);
        _columnsPractice.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsPractice.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsPractice.put("paymentOptions", new TableInfo.Column("paymentOptions", "TEXT", false, 0, null, 1));
        _columnsPractice.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsPractice.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsPractice.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
        // providerId is notNull true with key position 0: required, but neither a key nor a
        // reference.
        _columnsPractice.put("providerId", new TableInfo.Column("providerId", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPractice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPractice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPractice = new TableInfo("Practice", _columnsPractice, _foreignKeysPractice, _indicesPractice);
        final TableInfo _existingPractice = TableInfo.read(_db, "Practice");
        if (! _infoPractice.equals(_existingPractice)) {
          return new RoomOpenHelper.ValidationResult(false, "Practice(app.meta.student.domain.entity.Practice).\n"
                  + " Expected:\n" + _infoPractice + "\n"
                  + " Found:\n" + _existingPractice);
        }
        // The BusinessHour columns start, end, day and timezone are all nullable. Only id and
        // practice_id are notNull.
        final HashMap<String, TableInfo.Column> _columnsBusinessHour = new HashMap<String, TableInfo.Column>(6);
        _columnsBusinessHour.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsBusinessHour.put("start", new TableInfo.Column("start", "TEXT", false, 0, null, 1));
        _columnsBusinessHour.put("end", new TableInfo.Column("end", "TEXT", false, 0, null, 1));
        _columnsBusinessHour.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, 1));
        _columnsBusinessHour.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0, null, 1));
        _columnsBusinessHour.put("practice_id", new TableInfo.Column("practice_id", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBusinessHour = new HashSet<TableInfo.ForeignKey>(1);
        // The ON DELETE action comes first and is CASCADE, then the ON UPDATE action, NO ACTION. A
        // file whose BusinessHour key lacked the cascade would fail here even if every column
        // matched.
        _foreignKeysBusinessHour.add(new TableInfo.ForeignKey("Practice", "CASCADE", "NO ACTION", Arrays.asList("practice_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesBusinessHour = new HashSet<TableInfo.Index>(1);
        _indicesBusinessHour.add(new TableInfo.Index("index_BusinessHour_practice_id", false, Arrays.asList("practice_id")));
        final TableInfo _infoBusinessHour = new TableInfo("BusinessHour", _columnsBusinessHour, _foreignKeysBusinessHour, _indicesBusinessHour);
        final TableInfo _existingBusinessHour = TableInfo.read(_db, "BusinessHour");
        if (! _infoBusinessHour.equals(_existingBusinessHour)) {
          return new RoomOpenHelper.ValidationResult(false, "BusinessHour(app.meta.student.domain.entity.BusinessHour).\n"
                  + " Expected:\n" + _infoBusinessHour + "\n"
                  + " Found:\n" + _existingBusinessHour);
        }
        // Firm's four columns, with only id required.
        final HashMap<String, TableInfo.Column> _columnsFirm = new HashMap<String, TableInfo.Column>(4);
        _columnsFirm.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFirm.put("logoSrc", new TableInfo.Column("logoSrc", "TEXT", false, 0, null, 1));
        _columnsFirm.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsFirm.put("details", new TableInfo.Column("details", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFirm = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFirm = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFirm = new TableInfo("Firm", _columnsFirm, _foreignKeysFirm, _indicesFirm);
        final TableInfo _existingFirm = TableInfo.read(_db, "Firm");
        if (! _infoFirm.equals(_existingFirm)) {
          return new RoomOpenHelper.ValidationResult(false, "Firm(app.meta.student.domain.entity.Firm).\n"
                  + " Expected:\n" + _infoFirm + "\n"
                  + " Found:\n" + _existingFirm);
        }
        // Favorite has exactly two columns, and both are notNull.
        final HashMap<String, TableInfo.Column> _columnsFavorite = new HashMap<String, TableInfo.Column>(2);
        _columnsFavorite.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFavorite.put("providerId", new TableInfo.Column("providerId", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavorite = new TableInfo("Favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
        final TableInfo _existingFavorite = TableInfo.read(_db, "Favorite");
        if (! _infoFavorite.equals(_existingFavorite)) {
          return new RoomOpenHelper.ValidationResult(false, "Favorite(app.meta.student.domain.entity.Favorite).\n"
                  + " Expected:\n" + _infoFavorite + "\n"
                  + " Found:\n" + _existingFavorite);
        }
        final HashMap<String, TableInfo.Column> _columnsRating = new HashMap<String, TableInfo.Column>(3);
        _columnsRating.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsRating.put("rating", new TableInfo.Column("rating", "INTEGER", true, 0, null, 1));
        _columnsRating.put("provider_id", new TableInfo.Column("provider_id", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRating = new HashSet<TableInfo.ForeignKey>(0);
        // The single Rating index on provider_id is non-unique, so many ratings can share a
        // provider.
        final HashSet<TableInfo.Index> _indicesRating = new HashSet<TableInfo.Index>(1);
        _indicesRating.add(new TableInfo.Index("index_Rating_provider_id", false, Arrays.asList("provider_id")));
        final TableInfo _infoRating = new TableInfo("Rating", _columnsRating, _foreignKeysRating, _indicesRating);
        final TableInfo _existingRating = TableInfo.read(_db, "Rating");
        if (! _infoRating.equals(_existingRating)) {
          return new RoomOpenHelper.ValidationResult(false, "Rating(app.meta.student.domain.entity.Rating).\n"
                  + " Expected:\n" + _infoRating + "\n"
                  + " Found:\n" + _existingRating);
        }
        final HashMap<String, TableInfo.Column> _columnsSpecialty = new HashMap<String, TableInfo.Column>(4);
        _columnsSpecialty.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsSpecialty.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsSpecialty.put("selector", new TableInfo.Column("selector", "TEXT", false, 0, null, 1));
        // As with InsuranceCompany, provider_id is the second key column after id.
        _columnsSpecialty.put("provider_id", new TableInfo.Column("provider_id", "TEXT", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpecialty = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpecialty = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpecialty = new TableInfo("Specialty", _columnsSpecialty, _foreignKeysSpecialty, _indicesSpecialty);
        final TableInfo _existingSpecialty = TableInfo.read(_db, "Specialty");
        if (! _infoSpecialty.equals(_existingSpecialty)) {
          return new RoomOpenHelper.ValidationResult(false, "Specialty(app.meta.student.domain.entity.Specialty).\n"
                  + " Expected:\n" + _infoSpecialty + "\n"
                  + " Found:\n" + _existingSpecialty);
        }
        final HashMap<String, TableInfo.Column> _columnsSpecialFilterAttribute = new HashMap<String, TableInfo.Column>(7);
        // Here id has key position 0 while notNull is true, and unique_id on the next line holds
        // position 1. This matches PRIMARY KEY(unique_id) above.
        _columnsSpecialFilterAttribute.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, 1));
        _columnsSpecialFilterAttribute.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1, null, 1));
        _columnsSpecialFilterAttribute.put("provider_id", new TableInfo.Column("provider_id", "TEXT", false, 0, null, 1));
        _columnsSpecialFilterAttribute.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsSpecialFilterAttribute.put("selector", new TableInfo.Column("selector", "TEXT", true, 0, null, 1));
        _columnsSpecialFilterAttribute.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsSpecialFilterAttribute.put("displayOnMobile", new TableInfo.Column("displayOnMobile", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpecialFilterAttribute = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpecialFilterAttribute = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpecialFilterAttribute = new TableInfo("SpecialFilterAttribute", _columnsSpecialFilterAttribute, _foreignKeysSpecialFilterAttribute, _indicesSpecialFilterAttribute);
        final TableInfo _existingSpecialFilterAttribute = TableInfo.read(_db, "SpecialFilterAttribute");
        if (! _infoSpecialFilterAttribute.equals(_existingSpecialFilterAttribute)) {
          return new RoomOpenHelper.ValidationResult(false, "SpecialFilterAttribute(app.meta.student.domain.entity.SpecialFilterAttribute).\n"
                  + " Expected:\n" + _infoSpecialFilterAttribute + "\n"
                  + " Found:\n" + _existingSpecialFilterAttribute);
        }
        // The single key column provider_id has position 1, and favoriteOrder is a required
        // integer.
        final HashMap<String, TableInfo.Column> _columnsFavoriteProviderOrder = new HashMap<String, TableInfo.Column>(2);
        _columnsFavoriteProviderOrder.put("provider_id", new TableInfo.Column("provider_id", "TEXT", true, 1, null, 1));
        _columnsFavoriteProviderOrder.put("favoriteOrder", new TableInfo.Column("favoriteOrder", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteProviderOrder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoriteProviderOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoriteProviderOrder = new TableInfo("FavoriteProviderOrder", _columnsFavoriteProviderOrder, _foreignKeysFavoriteProviderOrder, _indicesFavoriteProviderOrder);
        final TableInfo _existingFavoriteProviderOrder = TableInfo.read(_db, "FavoriteProviderOrder");
        if (! _infoFavoriteProviderOrder.equals(_existingFavoriteProviderOrder)) {
          return new RoomOpenHelper.ValidationResult(false, "FavoriteProviderOrder(app.meta.student.domain.entity.FavoriteProviderOrder).\n"
                  + " Expected:\n" + _infoFavoriteProviderOrder + "\n"
                  + " Found:\n" + _existingFavoriteProviderOrder);
        }
        final HashMap<String, TableInfo.Column> _columnsQuickTip = new HashMap<String, TableInfo.Column>(3);
        _columnsQuickTip.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsQuickTip.put("article_id", new TableInfo.Column("article_id", "TEXT", false, 0, null, 1));
        // display_order is INTEGER with notNull true, so NULL orders are rejected for quick tips.
        _columnsQuickTip.put("display_order", new TableInfo.Column("display_order", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuickTip = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuickTip = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuickTip = new TableInfo("QuickTip", _columnsQuickTip, _foreignKeysQuickTip, _indicesQuickTip);
        final TableInfo _existingQuickTip = TableInfo.read(_db, "QuickTip");
        if (! _infoQuickTip.equals(_existingQuickTip)) {
          return new RoomOpenHelper.ValidationResult(false, "QuickTip(app.meta.student.domain.entity.QuickTip).\n"
                  + " Expected:\n" + _infoQuickTip + "\n"
                  + " Found:\n" + _existingQuickTip);
        }
        // UniversityBanner's five columns, with every column except id nullable.
        final HashMap<String, TableInfo.Column> _columnsUniversityBanner = new HashMap<String, TableInfo.Column>(5);
        _columnsUniversityBanner.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsUniversityBanner.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        _columnsUniversityBanner.put("src", new TableInfo.Column("src", "TEXT", false, 0, null, 1));
        _columnsUniversityBanner.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
        _columnsUniversityBanner.put("display_order", new TableInfo.Column("display_order", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUniversityBanner = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUniversityBanner = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUniversityBanner = new TableInfo("UniversityBanner", _columnsUniversityBanner, _foreignKeysUniversityBanner, _indicesUniversityBanner);
        final TableInfo _existingUniversityBanner = TableInfo.read(_db, "UniversityBanner");
        if (! _infoUniversityBanner.equals(_existingUniversityBanner)) {
          return new RoomOpenHelper.ValidationResult(false, "UniversityBanner(app.meta.student.domain.entity.UniversityBanner).\n"
                  + " Expected:\n" + _infoUniversityBanner + "\n"
                  + " Found:\n" + _existingUniversityBanner);
        }
        // Hotline's five columns, with every column except id nullable.
        final HashMap<String, TableInfo.Column> _columnsHotline = new HashMap<String, TableInfo.Column>(5);
        _columnsHotline.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsHotline.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsHotline.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, 1));
        _columnsHotline.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsHotline.put("display_order", new TableInfo.Column("display_order", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHotline = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHotline = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHotline = new TableInfo("Hotline", _columnsHotline, _foreignKeysHotline, _indicesHotline);
        final TableInfo _existingHotline = TableInfo.read(_db, "Hotline");
        if (! _infoHotline.equals(_existingHotline)) {
          return new RoomOpenHelper.ValidationResult(false, "Hotline(app.meta.student.domain.entity.Hotline).\n"
                  + " Expected:\n" + _infoHotline + "\n"
                  + " Found:\n" + _existingHotline);
        }
        final HashMap<String, TableInfo.Column> _columnsChatThread = new HashMap<String, TableInfo.Column>(5);
        _columnsChatThread.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsChatThread.put("archivedAt", new TableInfo.Column("archivedAt", "INTEGER", false, 0, null, 1));
        // unreadMessages is the only required column in ChatThread besides id.
        _columnsChatThread.put("unreadMessages", new TableInfo.Column("unreadMessages", "INTEGER", true, 0, null, 1));
        _columnsChatThread.put("provider_id", new TableInfo.Column("provider_id", "TEXT", false, 0, null, 1));
        _columnsChatThread.put("last_message_id", new TableInfo.Column("last_message_id", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatThread = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatThread = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatThread = new TableInfo("ChatThread", _columnsChatThread, _foreignKeysChatThread, _indicesChatThread);
        final TableInfo _existingChatThread = TableInfo.read(_db, "ChatThread");
        if (! _infoChatThread.equals(_existingChatThread)) {
          return new RoomOpenHelper.ValidationResult(false, "ChatThread(app.meta.student.domain.entity.ChatThread).\n"
                  + " Expected:\n" + _infoChatThread + "\n"
                  + " Found:\n" + _existingChatThread);
        }
        // Seven ChatMessage columns, with only id required.
        final HashMap<String, TableInfo.Column> _columnsChatMessage = new HashMap<String, TableInfo.Column>(7);
        _columnsChatMessage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsChatMessage.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, 1));
        _columnsChatMessage.put("student_id", new TableInfo.Column("student_id", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("provider_id", new TableInfo.Column("provider_id", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("thread_id", new TableInfo.Column("thread_id", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("message_status", new TableInfo.Column("message_status", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatMessage = new TableInfo("ChatMessage", _columnsChatMessage, _foreignKeysChatMessage, _indicesChatMessage);
        final TableInfo _existingChatMessage = TableInfo.read(_db, "ChatMessage");
        if (! _infoChatMessage.equals(_existingChatMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "ChatMessage(app.meta.student.domain.entity.ChatMessage).\n"
                  + " Expected:\n" + _infoChatMessage + "\n"
                  + " Found:\n" + _existingChatMessage);
        }
        // One row per provider_id, holding counselorOrder.
        final HashMap<String, TableInfo.Column> _columnsInstitutionCounselorOrder = new HashMap<String, TableInfo.Column>(2);
        _columnsInstitutionCounselorOrder.put("provider_id", new TableInfo.Column("provider_id", "TEXT", true, 1, null, 1));
        _columnsInstitutionCounselorOrder.put("counselorOrder", new TableInfo.Column("counselorOrder", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInstitutionCounselorOrder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInstitutionCounselorOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInstitutionCounselorOrder = new TableInfo("InstitutionCounselorOrder", _columnsInstitutionCounselorOrder, _foreignKeysInstitutionCounselorOrder, _indicesInstitutionCounselorOrder);
        final TableInfo _existingInstitutionCounselorOrder = TableInfo.read(_db, "InstitutionCounselorOrder");
        if (! _infoInstitutionCounselorOrder.equals(_existingInstitutionCounselorOrder)) {
          return new RoomOpenHelper.ValidationResult(false, "InstitutionCounselorOrder(app.meta.student.domain.entity.InstitutionCounselorOrder).\n"
                  + " Expected:\n" + _infoInstitutionCounselorOrder + "\n"
                  + " Found:\n" + _existingInstitutionCounselorOrder);
        }
        final HashMap<String, TableInfo.Column> _columnsProfessionProviderOrder = new HashMap<String, TableInfo.Column>(3);
        _columnsProfessionProviderOrder.put("provider_id", new TableInfo.Column("provider_id", "TEXT", true, 1, null, 1));
        // profession takes key position 2, making (provider_id, profession) the key checked
        // against the file.
        _columnsProfessionProviderOrder.put("profession", new TableInfo.Column("profession", "TEXT", true, 2, null, 1));
        _columnsProfessionProviderOrder.put("professionOrder", new TableInfo.Column("professionOrder", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfessionProviderOrder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfessionProviderOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfessionProviderOrder = new TableInfo("ProfessionProviderOrder", _columnsProfessionProviderOrder, _foreignKeysProfessionProviderOrder, _indicesProfessionProviderOrder);
        final TableInfo _existingProfessionProviderOrder = TableInfo.read(_db, "ProfessionProviderOrder");
        if (! _infoProfessionProviderOrder.equals(_existingProfessionProviderOrder)) {
          return new RoomOpenHelper.ValidationResult(false, "ProfessionProviderOrder(app.meta.student.domain.entity.ProfessionProviderOrder).\n"
                  + " Expected:\n" + _infoProfessionProviderOrder + "\n"
                  + " Found:\n" + _existingProfessionProviderOrder);
        }
        // PaymentMethod's expected shape. isPrimary is its only other notNull column.
        final HashMap<String, TableInfo.Column> _columnsPaymentMethod = new HashMap<String, TableInfo.Column>(5);
        _columnsPaymentMethod.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsPaymentMethod.put("accountName", new TableInfo.Column("accountName", "TEXT", false, 0, null, 1));
        _columnsPaymentMethod.put("cardBrand", new TableInfo.Column("cardBrand", "TEXT", false, 0, null, 1));
        _columnsPaymentMethod.put("cardLastFour", new TableInfo.Column("cardLastFour", "TEXT", false, 0, null, 1));
        _columnsPaymentMethod.put("isPrimary", new TableInfo.Column("isPrimary", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaymentMethod = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaymentMethod = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaymentMethod = new TableInfo("PaymentMethod", _columnsPaymentMethod, _foreignKeysPaymentMethod, _indicesPaymentMethod);
        final TableInfo _existingPaymentMethod = TableInfo.read(_db, "PaymentMethod");
        if (! _infoPaymentMethod.equals(_existingPaymentMethod)) {
          return new RoomOpenHelper.ValidationResult(false, "PaymentMethod(app.meta.student.domain.entity.PaymentMethod).\n"
                  + " Expected:\n" + _infoPaymentMethod + "\n"
                  + " Found:\n" + _existingPaymentMethod);
        }
        // EmergencyContact's five columns, with every column except id nullable.
        final HashMap<String, TableInfo.Column> _columnsEmergencyContact = new HashMap<String, TableInfo.Column>(5);
        _columnsEmergencyContact.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsEmergencyContact.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsEmergencyContact.put("relationship", new TableInfo.Column("relationship", "TEXT", false, 0, null, 1));
        _columnsEmergencyContact.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsEmergencyContact.put("studentId", new TableInfo.Column("studentId", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmergencyContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmergencyContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmergencyContact = new TableInfo("EmergencyContact", _columnsEmergencyContact, _foreignKeysEmergencyContact, _indicesEmergencyContact);
        final TableInfo _existingEmergencyContact = TableInfo.read(_db, "EmergencyContact");
        if (! _infoEmergencyContact.equals(_existingEmergencyContact)) {
          return new RoomOpenHelper.ValidationResult(false, "EmergencyContact(app.meta.student.domain.entity.EmergencyContact).\n"
                  + " Expected:\n" + _infoEmergencyContact + "\n"
                  + " Found:\n" + _existingEmergencyContact);
        }
        final HashMap<String, TableInfo.Column> _columnsSponsorship = new HashMap<String, TableInfo.Column>(3);
        _columnsSponsorship.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        // logoSrc and url are notNull true, like id, so the file must declare all three NOT NULL.
        _columnsSponsorship.put("logoSrc", new TableInfo.Column("logoSrc", "TEXT", true, 0, null, 1));
        _columnsSponsorship.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSponsorship = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSponsorship = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSponsorship = new TableInfo("Sponsorship", _columnsSponsorship, _foreignKeysSponsorship, _indicesSponsorship);
        final TableInfo _existingSponsorship = TableInfo.read(_db, "Sponsorship");
        if (! _infoSponsorship.equals(_existingSponsorship)) {
          return new RoomOpenHelper.ValidationResult(false, "Sponsorship(app.meta.student.domain.entity.Sponsorship).\n"
                  + " Expected:\n" + _infoSponsorship + "\n"
                  + " Found:\n" + _existingSponsorship);
        }
        // MetaDocument's eight columns. required and active are the only notNull columns besides
        // id.
        final HashMap<String, TableInfo.Column> _columnsMetaDocument = new HashMap<String, TableInfo.Column>(8);
        _columnsMetaDocument.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsMetaDocument.put("src", new TableInfo.Column("src", "TEXT", false, 0, null, 1));
        _columnsMetaDocument.put("html", new TableInfo.Column("html", "TEXT", false, 0, null, 1));
        _columnsMetaDocument.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsMetaDocument.put("signedDate", new TableInfo.Column("signedDate", "TEXT", false, 0, null, 1));
        _columnsMetaDocument.put("credentialId", new TableInfo.Column("credentialId", "TEXT", false, 0, null, 1));
        _columnsMetaDocument.put("required", new TableInfo.Column("required", "INTEGER", true, 0, null, 1));
        _columnsMetaDocument.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMetaDocument = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMetaDocument = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMetaDocument = new TableInfo("MetaDocument", _columnsMetaDocument, _foreignKeysMetaDocument, _indicesMetaDocument);
        final TableInfo _existingMetaDocument = TableInfo.read(_db, "MetaDocument");
        if (! _infoMetaDocument.equals(_existingMetaDocument)) {
          return new RoomOpenHelper.ValidationResult(false, "MetaDocument(app.meta.student.domain.entity.MetaDocument).\n"
                  + " Expected:\n" + _infoMetaDocument + "\n"
                  + " Found:\n" + _existingMetaDocument);
        }
        // Credential's six columns, all nullable except id.
        final HashMap<String, TableInfo.Column> _columnsCredential = new HashMap<String, TableInfo.Column>(6);
        _columnsCredential.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsCredential.put("licenseNumber", new TableInfo.Column("licenseNumber", "TEXT", false, 0, null, 1));
        _columnsCredential.put("expiresAt", new TableInfo.Column("expiresAt", "TEXT", false, 0, null, 1));
        _columnsCredential.put("licenseType", new TableInfo.Column("licenseType", "TEXT", false, 0, null, 1));
        _columnsCredential.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, 1));
        _columnsCredential.put("providerId", new TableInfo.Column("providerId", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCredential = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCredential = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCredential = new TableInfo("Credential", _columnsCredential, _foreignKeysCredential, _indicesCredential);
        final TableInfo _existingCredential = TableInfo.read(_db, "Credential");
        if (! _infoCredential.equals(_existingCredential)) {
          return new RoomOpenHelper.ValidationResult(false, "Credential(app.meta.student.domain.entity.Credential).\n"
                  + " Expected:\n" + _infoCredential + "\n"
                  + " Found:\n" + _existingCredential);
        }
        final HashMap<String, TableInfo.Column> _columnsStudentCharge = new HashMap<String, TableInfo.Column>(8);
        _columnsStudentCharge.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        // amount is REAL notNull true. A file storing it as INTEGER would fail, because the
        // declared type is part of the comparison.
        _columnsStudentCharge.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, 1));
        _columnsStudentCharge.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, 1));
        _columnsStudentCharge.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, 1));
        _columnsStudentCharge.put("providerName", new TableInfo.Column("providerName", "TEXT", false, 0, null, 1));
        _columnsStudentCharge.put("practiceName", new TableInfo.Column("practiceName", "TEXT", false, 0, null, 1));
        _columnsStudentCharge.put("cardBrand", new TableInfo.Column("cardBrand", "TEXT", false, 0, null, 1));
        _columnsStudentCharge.put("cardLast4", new TableInfo.Column("cardLast4", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStudentCharge = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStudentCharge = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStudentCharge = new TableInfo("StudentCharge", _columnsStudentCharge, _foreignKeysStudentCharge, _indicesStudentCharge);
        final TableInfo _existingStudentCharge = TableInfo.read(_db, "StudentCharge");
        if (! _infoStudentCharge.equals(_existingStudentCharge)) {
          return new RoomOpenHelper.ValidationResult(false, "StudentCharge(app.meta.student.domain.entity.StudentCharge).\n"
                  + " Expected:\n" + _infoStudentCharge + "\n"
                  + " Found:\n" + _existingStudentCharge);
        }
        // PatientRelationship's three columns.
        final HashMap<String, TableInfo.Column> _columnsPatientRelationship = new HashMap<String, TableInfo.Column>(3);
        _columnsPatientRelationship.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
        _columnsPatientRelationship.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
        // providerId is both notNull and key position 1, while id on the lines above is nullable
        // with position 0.
        _columnsPatientRelationship.put("providerId", new TableInfo.Column("providerId", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPatientRelationship = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPatientRelationship = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPatientRelationship = new TableInfo("PatientRelationship", _columnsPatientRelationship, _foreignKeysPatientRelationship, _indicesPatientRelationship);
        final TableInfo _existingPatientRelationship = TableInfo.read(_db, "PatientRelationship");
        if (! _infoPatientRelationship.equals(_existingPatientRelationship)) {
          return new RoomOpenHelper.ValidationResult(false, "PatientRelationship(app.meta.student.domain.entity.PatientRelationship).\n"
                  + " Expected:\n" + _infoPatientRelationship + "\n"
                  + " Found:\n" + _existingPatientRelationship);
        }
        // The initial capacity 39 equals Signature's column count: three of its own, 28 provider_
        // columns and eight document_ columns.
        final HashMap<String, TableInfo.Column> _columnsSignature = new HashMap<String, TableInfo.Column>(39);
        _columnsSignature.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsSignature.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, 1));
        _columnsSignature.put("updatedAt", new TableInfo.Column("updatedAt", "TEXT", false, 0, null, 1));
        _columnsSignature.put("provider_id", new TableInfo.Column("provider_id", "TEXT", false, 0, null, 1));
        _columnsSignature.put("provider_email", new TableInfo.Column("provider_email", "TEXT", false, 0, null, 1));
        _columnsSignature.put("provider_prefix", new TableInfo.Column("provider_prefix", "TEXT", false, 0, null, 1));
        _columnsSignature.put("provider_title", new TableInfo.Column("provider_title", "TEXT", false, 0, null, 1));
        _columnsSignature.put("provider_bio", new TableInfo.Column("provider_bio", "TEXT", false, 0, null, 1));
        _columnsSignature.put("provider_firstName", new TableInfo.Column("provider_firstName", "TEXT", false, 0, null, 1));
        _columnsSignature.put("provider_lastName", new TableInfo.Column("provider_lastName", "TEXT", false, 0, null, 1));
        _columnsSignature.put("provider_suffix", new TableInfo.Column("provider_suffix", "TEXT", false, 0, null, 1));
        // provider_verified is notNull false here, although Provider.verified is notNull true.
        // Each table is validated only against its own expected columns.
        _columnsSignature.put("provider_verified", new TableInfo.Column("provider_verified", "INTEGER", false, 0, null, 1));
        _columnsSignature.put("provider_videoSrc", new TableInfo.Column("provider_videoSrc", "TEXT", false, 0, null, 1));
        _columnsSignature.put("provider_photoSrc", new TableInfo.Column("provider_photoSrc", "TEXT", false, 0, null, 1));
        _columnsSignature.put("provider_photoThumbnailSrc", new TableInfo.Column("provider_photoThumbnailSrc", "TEXT", false, 0, null, 1));
        _columnsSignature.put("provider_photoOptimizedSrc", new TableInfo.Column("provider_photoOptimizedSrc", "TEXT", false, 0, null, 1));
        _columnsSignature.put("provider_eulaRevision", new TableInfo.Column("provider_eulaRevision", "INTEGER", false, 0, null, 1));
        _columnsSignature.put("provider_responseTime", new TableInfo.Column("provider_responseTime", "INTEGER", false, 0, null, 1));
        _columnsSignature.put("provider_rating", new TableInfo.Column("provider_rating", "REAL", false, 0, null, 1));
        _columnsSignature.put("provider_ratingQuantity", new TableInfo.Column("provider_ratingQuantity", "INTEGER", false, 0, null, 1));
        _columnsSignature.put("provider_ratingBayesian", new TableInfo.Column("provider_ratingBayesian", "REAL", false, 0, null, 1));
        _columnsSignature.put("provider_isOnline", new TableInfo.Column("provider_isOnline", "INTEGER", false, 0, null, 1));
        _columnsSignature.put("provider_isBanned", new TableInfo.Column("provider_isBanned", "INTEGER", false, 0, null, 1));
        _columnsSignature.put("provider_isActive", new TableInfo.Column("provider_isActive", "INTEGER", false, 0, null, 1));
        _columnsSignature.put("provider_firmId", new TableInfo.Column("provider_firmId", "TEXT", false, 0, null, 1));
        _columnsSignature.put("provider_profession", new TableInfo.Column("provider_profession", "TEXT", false, 0, null, 1));
        _columnsSignature.put("provider_subscriptionType", new TableInfo.Column("provider_subscriptionType", "TEXT", false, 0, null, 1));
        _columnsSignature.put("provider_hasInteracted", new TableInfo.Column("provider_hasInteracted", "INTEGER", false, 0, null, 1));
        _columnsSignature.put("provider_acceptsInsurance", new TableInfo.Column("provider_acceptsInsurance", "INTEGER", false, 0, null, 1));
        _columnsSignature.put("provider_isAcceptingClients", new TableInfo.Column("provider_isAcceptingClients", "INTEGER", false, 0, null, 1));
        _columnsSignature.put("provider_uuid", new TableInfo.Column("provider_uuid", "TEXT", false, 0, null, 1));
        _columnsSignature.put("document_id", new TableInfo.Column("document_id", "TEXT", false, 0, null, 1));
        _columnsSignature.put("document_src", new TableInfo.Column("document_src", "TEXT", false, 0, null, 1));
        _columnsSignature.put("document_html", new TableInfo.Column("document_html", "TEXT", false, 0, null, 1));
        _columnsSignature.put("document_type", new TableInfo.Column("document_type", "TEXT", false, 0, null, 1));
        _columnsSignature.put("document_signedDate", new TableInfo.Column("document_signedDate", "TEXT", false, 0, null, 1));
        _columnsSignature.put("document_credentialId", new TableInfo.Column("document_credentialId", "TEXT", false, 0, null, 1));
        _columnsSignature.put("document_required", new TableInfo.Column("document_required", "INTEGER", false, 0, null, 1));
        _columnsSignature.put("document_active", new TableInfo.Column("document_active", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSignature = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSignature = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSignature = new TableInfo("Signature", _columnsSignature, _foreignKeysSignature, _indicesSignature);
        final TableInfo _existingSignature = TableInfo.read(_db, "Signature");
        if (! _infoSignature.equals(_existingSignature)) {
          return new RoomOpenHelper.ValidationResult(false, "Signature(app.meta.student.domain.entity.Signature).\n"
                  + " Expected:\n" + _infoSignature + "\n"
                  + " Found:\n" + _existingSignature);
        }
        // Article's twelve columns. hasViewed and hasVideo are the required ones.
        final HashMap<String, TableInfo.Column> _columnsArticle = new HashMap<String, TableInfo.Column>(12);
        _columnsArticle.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsArticle.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsArticle.put("hasViewed", new TableInfo.Column("hasViewed", "INTEGER", true, 0, null, 1));
        _columnsArticle.put("hasVideo", new TableInfo.Column("hasVideo", "INTEGER", true, 0, null, 1));
        _columnsArticle.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, 1));
        _columnsArticle.put("publishedAt", new TableInfo.Column("publishedAt", "INTEGER", false, 0, null, 1));
        _columnsArticle.put("editedAt", new TableInfo.Column("editedAt", "INTEGER", false, 0, null, 1));
        _columnsArticle.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, 1));
        _columnsArticle.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0, null, 1));
        _columnsArticle.put("logoSrc", new TableInfo.Column("logoSrc", "TEXT", false, 0, null, 1));
        _columnsArticle.put("logoSrcType", new TableInfo.Column("logoSrcType", "TEXT", false, 0, null, 1));
        _columnsArticle.put("thumbnailLogoSrc", new TableInfo.Column("thumbnailLogoSrc", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticle = new TableInfo("Article", _columnsArticle, _foreignKeysArticle, _indicesArticle);
        final TableInfo _existingArticle = TableInfo.read(_db, "Article");
        if (! _infoArticle.equals(_existingArticle)) {
          return new RoomOpenHelper.ValidationResult(false, "Article(app.meta.student.domain.entity.Article).\n"
                  + " Expected:\n" + _infoArticle + "\n"
                  + " Found:\n" + _existingArticle);
        }
        // Nudge's six columns. nudgeTimeUnit, interval and shouldRepeat are required.
        final HashMap<String, TableInfo.Column> _columnsNudge = new HashMap<String, TableInfo.Column>(6);
        _columnsNudge.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsNudge.put("nudgeTimeUnit", new TableInfo.Column("nudgeTimeUnit", "INTEGER", true, 0, null, 1));
        _columnsNudge.put("featureType", new TableInfo.Column("featureType", "TEXT", false, 0, null, 1));
        _columnsNudge.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0, null, 1));
        _columnsNudge.put("shouldRepeat", new TableInfo.Column("shouldRepeat", "INTEGER", true, 0, null, 1));
        _columnsNudge.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNudge = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNudge = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNudge = new TableInfo("Nudge", _columnsNudge, _foreignKeysNudge, _indicesNudge);
        final TableInfo _existingNudge = TableInfo.read(_db, "Nudge");
        if (! _infoNudge.equals(_existingNudge)) {
          return new RoomOpenHelper.ValidationResult(false, "Nudge(app.meta.student.domain.entity.Nudge).\n"
                  + " Expected:\n" + _infoNudge + "\n"
                  + " Found:\n" + _existingNudge);
        }
        // MetaTag has a single required key column, so its map holds one entry.
        final HashMap<String, TableInfo.Column> _columnsMetaTag = new HashMap<String, TableInfo.Column>(1);
        _columnsMetaTag.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMetaTag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMetaTag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMetaTag = new TableInfo("MetaTag", _columnsMetaTag, _foreignKeysMetaTag, _indicesMetaTag);
        final TableInfo _existingMetaTag = TableInfo.read(_db, "MetaTag");
        if (! _infoMetaTag.equals(_existingMetaTag)) {
          return new RoomOpenHelper.ValidationResult(false, "MetaTag(app.meta.student.domain.entity.MetaTag).\n"
                  + " Expected:\n" + _infoMetaTag + "\n"
                  + " Found:\n" + _existingMetaTag);
        }
        // FreeSession's six columns, with valid as the only required one besides id.
        final HashMap<String, TableInfo.Column> _columnsFreeSession = new HashMap<String, TableInfo.Column>(6);
        _columnsFreeSession.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFreeSession.put("active", new TableInfo.Column("active", "TEXT", false, 0, null, 1));
        _columnsFreeSession.put("noOfFreeSessions", new TableInfo.Column("noOfFreeSessions", "TEXT", false, 0, null, 1));
        _columnsFreeSession.put("noOfRemainingSessions", new TableInfo.Column("noOfRemainingSessions", "TEXT", false, 0, null, 1));
        _columnsFreeSession.put("instituteName", new TableInfo.Column("instituteName", "TEXT", false, 0, null, 1));
        _columnsFreeSession.put("valid", new TableInfo.Column("valid", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFreeSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFreeSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFreeSession = new TableInfo("FreeSession", _columnsFreeSession, _foreignKeysFreeSession, _indicesFreeSession);
        final TableInfo _existingFreeSession = TableInfo.read(_db, "FreeSession");
        if (! _infoFreeSession.equals(_existingFreeSession)) {
          return new RoomOpenHelper.ValidationResult(false, "FreeSession(app.meta.student.domain.entity.FreeSession).\n"
                  + " Expected:\n" + _infoFreeSession + "\n"
                  + " Found:\n" + _existingFreeSession);
        }
        // Session's seven columns, with valid as the only required one besides id.
        final HashMap<String, TableInfo.Column> _columnsSession = new HashMap<String, TableInfo.Column>(7);
        _columnsSession.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsSession.put("streamType", new TableInfo.Column("streamType", "TEXT", false, 0, null, 1));
        _columnsSession.put("startedAt", new TableInfo.Column("startedAt", "INTEGER", false, 0, null, 1));
        _columnsSession.put("endedAt", new TableInfo.Column("endedAt", "INTEGER", false, 0, null, 1));
        _columnsSession.put("providerName", new TableInfo.Column("providerName", "TEXT", false, 0, null, 1));
        _columnsSession.put("sessionLength", new TableInfo.Column("sessionLength", "TEXT", false, 0, null, 1));
        _columnsSession.put("valid", new TableInfo.Column("valid", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSession = new TableInfo("Session", _columnsSession, _foreignKeysSession, _indicesSession);
        final TableInfo _existingSession = TableInfo.read(_db, "Session");
        if (! _infoSession.equals(_existingSession)) {
          return new RoomOpenHelper.ValidationResult(false, "Session(app.meta.student.domain.entity.Session).\n"
                  + " Expected:\n" + _infoSession + "\n"
                  + " Found:\n" + _existingSession);
        }
        // MetaData's key is id at position 1 and provider_id at position 2.
        final HashMap<String, TableInfo.Column> _columnsMetaData = new HashMap<String, TableInfo.Column>(4);
        _columnsMetaData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsMetaData.put("provider_id", new TableInfo.Column("provider_id", "TEXT", true, 2, null, 1));
        _columnsMetaData.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
        _columnsMetaData.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMetaData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMetaData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMetaData = new TableInfo("MetaData", _columnsMetaData, _foreignKeysMetaData, _indicesMetaData);
        final TableInfo _existingMetaData = TableInfo.read(_db, "MetaData");
        if (! _infoMetaData.equals(_existingMetaData)) {
          return new RoomOpenHelper.ValidationResult(false, "MetaData(app.meta.student.domain.entity.MetaData).\n"
                  + " Expected:\n" + _infoMetaData + "\n"
                  + " Found:\n" + _existingMetaData);
        }
        // MetaDataSubType mirrors MetaData's two-column key.
        final HashMap<String, TableInfo.Column> _columnsMetaDataSubType = new HashMap<String, TableInfo.Column>(4);
        _columnsMetaDataSubType.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsMetaDataSubType.put("provider_id", new TableInfo.Column("provider_id", "TEXT", true, 2, null, 1));
        _columnsMetaDataSubType.put("subType", new TableInfo.Column("subType", "TEXT", false, 0, null, 1));
        _columnsMetaDataSubType.put("selector", new TableInfo.Column("selector", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMetaDataSubType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMetaDataSubType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMetaDataSubType = new TableInfo("MetaDataSubType", _columnsMetaDataSubType, _foreignKeysMetaDataSubType, _indicesMetaDataSubType);
        final TableInfo _existingMetaDataSubType = TableInfo.read(_db, "MetaDataSubType");
        if (! _infoMetaDataSubType.equals(_existingMetaDataSubType)) {
          return new RoomOpenHelper.ValidationResult(false, "MetaDataSubType(app.meta.student.domain.entity.MetaDataSubType).\n"
                  + " Expected:\n" + _infoMetaDataSubType + "\n"
                  + " Found:\n" + _existingMetaDataSubType);
        }
        // Reached only when all 35 tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing runs after migrations. Checking the schema that migrations leave behind is the job
      // of onValidateSchema, not of this method.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "a2308d260d7486f11727517960988e44", "ed66903a53f250a7858f1c1d57205ed9");
    // The configuration carries only the context, the file name and the Room callback. A null name
    // from the builder gives an in-memory database, since the SQLite open helper treats a null
    // name that way.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The builder's factory chooses the concrete helper. The callback built above, not the
    // factory, supplies all of the schema behaviour.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Registers every entity table with Room's invalidation tracker, so observable queries can
   * re-run after writes to those tables. A table left out of the list can still be read and
   * written, but its observers would not be told about changes. room_master_table is not listed.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No table here has an FTS content (shadow) table, so the map is empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No database views are declared, so there is no mapping from views to base tables.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Entries must be table names as created, for example ChatMessage and SpecialFilterAttribute,
    // not the DAO names MessageDao or SpecialAttributeDao.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Student","Provider","University","InsuranceCompany","InsurancePlan","Practice","BusinessHour","Firm","Favorite","Rating","Specialty","SpecialFilterAttribute","FavoriteProviderOrder","QuickTip","UniversityBanner","Hotline","ChatThread","ChatMessage","InstitutionCounselorOrder","ProfessionProviderOrder","PaymentMethod","EmergencyContact","Sponsorship","MetaDocument","Credential","StudentCharge","PatientRelationship","Signature","Article","Nudge","MetaTag","FreeSession","Session","MetaData","MetaDataSubType");
  }

  /**
   * Empties every entity table in one transaction while keeping the schema, the master row and the
   * cached DAOs. It then checkpoints the write-ahead log and compacts the file. If any DELETE
   * throws, the transaction rolls back and no table is emptied.
   */
  @Override
  public void clearAllTables() {
    // Throws IllegalStateException when called on the main thread unless the builder allowed
    // main-thread queries. The deletes, checkpoint and VACUUM can take a long time on a large
    // file.
    super.assertNotMainThread();
    // Getting the writable database may open the file for the first time, which runs creation or
    // migration first.
    SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // From LOLLIPOP on, foreign key checks are deferred until commit. On older SDKs they are
    // switched off for the whole clear instead.
    boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        // foreign_keys cannot be changed inside a transaction, so it is turned off before
        // beginTransaction. With it off, the order of the DELETEs does not matter and no cascade
        // fires.
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // Uses the database's own transaction methods, so Room can refresh its invalidation tracker
      // when the outermost transaction ends, and observers see one batch of changes.
      super.beginTransaction();
      // defer_foreign_keys applies only to the current transaction, so it is set after super.beginTransaction().
      // Without it, deleting `Student` before `InsurancePlan` could fail on the `student_id`
      // reference while rows still point at it.
      if (_supportsDeferForeignKeys) {
        // Deferred checks run at commit. By then every table is empty, so there are no references
        // left for them to reject.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `Student`");
      _db.execSQL("DELETE FROM `Provider`");
      _db.execSQL("DELETE FROM `University`");
      _db.execSQL("DELETE FROM `InsuranceCompany`");
      _db.execSQL("DELETE FROM `InsurancePlan`");
      // While foreign keys are enforced, deleting Practice rows already cascades to BusinessHour,
      // so the next DELETE finds that table empty. With foreign keys off on older SDKs, nothing
      // cascades and the next statement removes those rows itself.
      _db.execSQL("DELETE FROM `Practice`");
      _db.execSQL("DELETE FROM `BusinessHour`");
      _db.execSQL("DELETE FROM `Firm`");
      _db.execSQL("DELETE FROM `Favorite`");
      _db.execSQL("DELETE FROM `Rating`");
      _db.execSQL("DELETE FROM `Specialty`");
      _db.execSQL("DELETE FROM `SpecialFilterAttribute`");
      _db.execSQL("DELETE FROM `FavoriteProviderOrder`");
      _db.execSQL("DELETE FROM `QuickTip`");
      _db.execSQL("DELETE FROM `UniversityBanner`");
      _db.execSQL("DELETE FROM `Hotline`");
      _db.execSQL("DELETE FROM `ChatThread`");
      _db.execSQL("DELETE FROM `ChatMessage`");
      _db.execSQL("DELETE FROM `InstitutionCounselorOrder`");
      _db.execSQL("DELETE FROM `ProfessionProviderOrder`");
      _db.execSQL("DELETE FROM `PaymentMethod`");
      _db.execSQL("DELETE FROM `EmergencyContact`");
      _db.execSQL("DELETE FROM `Sponsorship`");
      _db.execSQL("DELETE FROM `MetaDocument`");
      _db.execSQL("DELETE FROM `Credential`");
      _db.execSQL("DELETE FROM `StudentCharge`");
      _db.execSQL("DELETE FROM `PatientRelationship`");
      _db.execSQL("DELETE FROM `Signature`");
      _db.execSQL("DELETE FROM `Article`");
      _db.execSQL("DELETE FROM `Nudge`");
      _db.execSQL("DELETE FROM `MetaTag`");
      _db.execSQL("DELETE FROM `FreeSession`");
      _db.execSQL("DELETE FROM `Session`");
      _db.execSQL("DELETE FROM `MetaData`");
      _db.execSQL("DELETE FROM `MetaDataSubType`");
      // Marks success only after all 35 deletes. An exception before this line leaves the
      // transaction unmarked, so endTransaction rolls it back.
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally, so the transaction opened above is always closed. It commits when marked
      // successful and rolls back otherwise.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller already held
      // one around clearAllTables. For example, an outer beginTransaction leaves inTransaction()
      // true here even after the inner endTransaction, and the file keeps its size.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Lazy single instance built with double-checked locking. The unlocked read returns the cached
   * DAO on every call after the first, and only a null read takes the lock on this database.
   * Inside the lock the field is checked again, so two threads racing on the first call still end
   * up sharing one ArticleDao_Impl, built with this database as its only argument.
   */
  @Override
  public ArticleDao getArticleDao() {
    if (_articleDao != null) {
      return _articleDao;
    } else {
      // The lock is this database object, shared by all 36 getters and by any other code that
      // synchronizes on this instance.
      synchronized(this) {
        // Rechecking under the lock prevents a second instance. If thread A builds and assigns the
        // DAO while thread B waits on the lock, B then finds the field non-null and skips
        // construction.
        if(_articleDao == null) {
          _articleDao = new ArticleDao_Impl(this);
        }
        // Returning from inside the block reads the field after any assignment, so the caller
        // never receives null.
        return _articleDao;
      }
    }
  }

  /**
   * Worked case: the first call, from thread A, sees null, takes the lock, builds
   * BusinessHourDao_Impl and stores it. Every later call from any thread returns that object from
   * the unlocked read without locking.
   */
  @Override
  public BusinessHourDao getBusinessHourDao() {
    if (_businessHourDao != null) {
      return _businessHourDao;
    } else {
      synchronized(this) {
        if(_businessHourDao == null) {
          _businessHourDao = new BusinessHourDao_Impl(this);
        }
        return _businessHourDao;
      }
    }
  }

  /**
   * The unlocked read depends on _chatThreadDao being volatile. A thread that sees it non-null
   * also sees the fully constructed ChatThreadDao_Impl and never works with a half-built object.
   */
  @Override
  public ChatThreadDao getChatThreadDao() {
    if (_chatThreadDao != null) {
      return _chatThreadDao;
    } else {
      synchronized(this) {
        if(_chatThreadDao == null) {
          _chatThreadDao = new ChatThreadDao_Impl(this);
        }
        return _chatThreadDao;
      }
    }
  }

  /**
   * Builds ChatThreadListItemDao_Impl once, the same way as the other getters. The only difference
   * is that no table of that name appears among the tables declared in this class.
   */
  @Override
  public ChatThreadListItemDao getChatThreadListItemDao() {
    if (_chatThreadListItemDao != null) {
      return _chatThreadListItemDao;
    } else {
      synchronized(this) {
        if(_chatThreadListItemDao == null) {
          _chatThreadListItemDao = new ChatThreadListItemDao_Impl(this);
        }
        return _chatThreadListItemDao;
      }
    }
  }

  /**
   * The cached CredentialDao is never cleared in this class. clearAllTables removes Credential
   * rows, but later calls still return the same DAO object.
   */
  @Override
  public CredentialDao getCredentialDao() {
    if (_credentialDao != null) {
      return _credentialDao;
    } else {
      synchronized(this) {
        if(_credentialDao == null) {
          _credentialDao = new CredentialDao_Impl(this);
        }
        return _credentialDao;
      }
    }
  }

  /**
   * Building this DAO briefly blocks any other getter whose field is still null, because all
   * getters share the lock on this instance. Once a field is set, its getter never locks again.
   */
  @Override
  public EmergencyContactDao getEmergencyContactDao() {
    if (_emergencyContactDao != null) {
      return _emergencyContactDao;
    } else {
      synchronized(this) {
        if(_emergencyContactDao == null) {
          _emergencyContactDao = new EmergencyContactDao_Impl(this);
        }
        return _emergencyContactDao;
      }
    }
  }

  /**
   * Returns the same FavoriteProviderOrderDao_Impl for the life of this database object. A caller
   * holding the reference gets the same object it would get by calling again.
   */
  @Override
  public FavoriteProviderOrderDao getFavoriteProviderOrderDao() {
    if (_favoriteProviderOrderDao != null) {
      return _favoriteProviderOrderDao;
    } else {
      synchronized(this) {
        if(_favoriteProviderOrderDao == null) {
          _favoriteProviderOrderDao = new FavoriteProviderOrderDao_Impl(this);
        }
        return _favoriteProviderOrderDao;
      }
    }
  }

  /**
   * The getter and DAO names are plural while the table created above is Favorite. The difference
   * does not affect this lazy construction.
   */
  @Override
  public FavoritesDao getFavoritesDao() {
    if (_favoritesDao != null) {
      return _favoritesDao;
    } else {
      synchronized(this) {
        if(_favoritesDao == null) {
          _favoritesDao = new FavoritesDao_Impl(this);
        }
        return _favoritesDao;
      }
    }
  }

  /**
   * FirmDao_Impl is built only on the first request, so a process that never asks for it never
   * constructs it.
   */
  @Override
  public FirmDao getFirmDao() {
    if (_firmDao != null) {
      return _firmDao;
    } else {
      synchronized(this) {
        if(_firmDao == null) {
          _firmDao = new FirmDao_Impl(this);
        }
        return _firmDao;
      }
    }
  }

  /**
   * The null check outside the lock keeps the common path free of synchronization. Only the first
   * call, and any calls racing with it, pay for the lock.
   */
  @Override
  public FreeSessionsDao getFreeSessionsDao() {
    if (_freeSessionsDao != null) {
      return _freeSessionsDao;
    } else {
      synchronized(this) {
        if(_freeSessionsDao == null) {
          _freeSessionsDao = new FreeSessionsDao_Impl(this);
        }
        return _freeSessionsDao;
      }
    }
  }

  /**
   * If the HotlineDao_Impl constructor throws, the field stays null and the exception leaves the
   * synchronized block, so the next call attempts construction again.
   */
  @Override
  public HotlineDao getHotlineDao() {
    if (_hotlineDao != null) {
      return _hotlineDao;
    } else {
      synchronized(this) {
        if(_hotlineDao == null) {
          _hotlineDao = new HotlineDao_Impl(this);
        }
        return _hotlineDao;
      }
    }
  }

  /**
   * The DAO is constructed with this database object, so it is tied to this instance and the
   * helper from createOpenHelper. Another database object has its own fields and hands out its own
   * DAOs.
   */
  @Override
  public InstitutionCounselorOrderDao getInstitutionCounselorOrderDao() {
    if (_institutionCounselorOrderDao != null) {
      return _institutionCounselorOrderDao;
    } else {
      synchronized(this) {
        if(_institutionCounselorOrderDao == null) {
          _institutionCounselorOrderDao = new InstitutionCounselorOrderDao_Impl(this);
        }
        return _institutionCounselorOrderDao;
      }
    }
  }

  /**
   * Returns the single InsuranceCompanyDao_Impl for this database. The InsuranceCompany table is
   * keyed by (id, provider_id), as created and validated above.
   */
  @Override
  public InsuranceCompanyDao getInsuranceCompanyDao() {
    if (_insuranceCompanyDao != null) {
      return _insuranceCompanyDao;
    } else {
      synchronized(this) {
        if(_insuranceCompanyDao == null) {
          _insuranceCompanyDao = new InsuranceCompanyDao_Impl(this);
        }
        return _insuranceCompanyDao;
      }
    }
  }

  /**
   * Lazily creates InsurancePlanDao_Impl. Any write to InsurancePlan on a connection opened
   * through onOpen is subject to the student_id foreign key enabled there.
   */
  @Override
  public InsurancePlanDao getInsurancePlanDao() {
    if (_insurancePlanDao != null) {
      return _insurancePlanDao;
    } else {
      synchronized(this) {
        if(_insurancePlanDao == null) {
          _insurancePlanDao = new InsurancePlanDao_Impl(this);
        }
        return _insurancePlanDao;
      }
    }
  }

  /**
   * Cached like the rest. No table named Message exists in this schema; the chat tables declared
   * here are ChatThread and ChatMessage.
   */
  @Override
  public MessageDao getMessageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  /**
   * Built on first request and then kept. Because construction happens under the shared lock, two
   * threads asking for this DAO and MetaDataSubTypeDao at the same moment build them one after the
   * other.
   */
  @Override
  public MetaDataDao getMetaDataDao() {
    if (_metaDataDao != null) {
      return _metaDataDao;
    } else {
      synchronized(this) {
        if(_metaDataDao == null) {
          _metaDataDao = new MetaDataDao_Impl(this);
        }
        return _metaDataDao;
      }
    }
  }

  /**
   * The same lazy single instance, stored in _metaDataSubTypeDao and returned unchanged on every
   * later call.
   */
  @Override
  public MetaDataSubTypeDao getMetaDataSubTypeDao() {
    if (_metaDataSubTypeDao != null) {
      return _metaDataSubTypeDao;
    } else {
      synchronized(this) {
        if(_metaDataSubTypeDao == null) {
          _metaDataSubTypeDao = new MetaDataSubTypeDao_Impl(this);
        }
        return _metaDataSubTypeDao;
      }
    }
  }

  /**
   * Lazily builds MetaDocumentDao_Impl. The MetaDocument columns are also copied into Signature's
   * document_ columns, but that copy lives in a separate table with its own DAO getter.
   */
  @Override
  public MetaDocumentDao getMetaDocumentDao() {
    if (_metaDocumentDao != null) {
      return _metaDocumentDao;
    } else {
      synchronized(this) {
        if(_metaDocumentDao == null) {
          _metaDocumentDao = new MetaDocumentDao_Impl(this);
        }
        return _metaDocumentDao;
      }
    }
  }

  /**
   * MetaTagDao is cached once. Its table holds only ids, as created above.
   */
  @Override
  public MetaTagDao getMetaTagDao() {
    if (_metaTagDao != null) {
      return _metaTagDao;
    } else {
      synchronized(this) {
        if(_metaTagDao == null) {
          _metaTagDao = new MetaTagDao_Impl(this);
        }
        return _metaTagDao;
      }
    }
  }

  /**
   * Returns the one NudgeDao_Impl for this database, creating it under the lock on the first call
   * only.
   */
  @Override
  public NudgeDao getNudgeDao() {
    if (_nudgeDao != null) {
      return _nudgeDao;
    } else {
      synchronized(this) {
        if(_nudgeDao == null) {
          _nudgeDao = new NudgeDao_Impl(this);
        }
        return _nudgeDao;
      }
    }
  }

  /**
   * Cached like the others. The PatientRelationship table it is named after is keyed by
   * providerId, so the table holds at most one row per provider.
   */
  @Override
  public PatientRelationshipDao getPatientRelationshipDao() {
    if (_patientRelationshipDao != null) {
      return _patientRelationshipDao;
    } else {
      synchronized(this) {
        if(_patientRelationshipDao == null) {
          _patientRelationshipDao = new PatientRelationshipDao_Impl(this);
        }
        return _patientRelationshipDao;
      }
    }
  }

  /**
   * First call builds PaymentMethodDao_Impl under the lock, and later calls take the unlocked
   * path.
   */
  @Override
  public PaymentMethodDao getPaymentMethodDao() {
    if (_paymentMethodDao != null) {
      return _paymentMethodDao;
    } else {
      synchronized(this) {
        if(_paymentMethodDao == null) {
          _paymentMethodDao = new PaymentMethodDao_Impl(this);
        }
        return _paymentMethodDao;
      }
    }
  }

  /**
   * Lazily builds PracticeDao_Impl. Practice deletions cascade to BusinessHour whenever foreign
   * keys are on, whichever DAO issues them.
   */
  @Override
  public PracticeDao getPracticeDao() {
    if (_practiceDao != null) {
      return _practiceDao;
    } else {
      synchronized(this) {
        if(_practiceDao == null) {
          _practiceDao = new PracticeDao_Impl(this);
        }
        return _practiceDao;
      }
    }
  }

  /**
   * Same pattern. The ProfessionProviderOrder table it is named after is keyed by (provider_id,
   * profession).
   */
  @Override
  public ProfessionProviderOrderDao getProfessionProviderOrderDao() {
    if (_professionProviderOrderDao != null) {
      return _professionProviderOrderDao;
    } else {
      synchronized(this) {
        if(_professionProviderOrderDao == null) {
          _professionProviderOrderDao = new ProfessionProviderOrderDao_Impl(this);
        }
        return _professionProviderOrderDao;
      }
    }
  }

  /**
   * Returns the single ProviderDao_Impl for this database, created on first use.
   */
  @Override
  public ProviderDao getProviderDao() {
    if (_providerDao != null) {
      return _providerDao;
    } else {
      synchronized(this) {
        if(_providerDao == null) {
          _providerDao = new ProviderDao_Impl(this);
        }
        return _providerDao;
      }
    }
  }

  /**
   * QuickTipDao is built once and kept for the life of this database object.
   */
  @Override
  public QuickTipDao getQuickTipDao() {
    if (_quickTipDao != null) {
      return _quickTipDao;
    } else {
      synchronized(this) {
        if(_quickTipDao == null) {
          _quickTipDao = new QuickTipDao_Impl(this);
        }
        return _quickTipDao;
      }
    }
  }

  /**
   * Same lazy construction. The Rating table it is named after is indexed on provider_id.
   */
  @Override
  public RatingDao getRatingDao() {
    if (_ratingDao != null) {
      return _ratingDao;
    } else {
      synchronized(this) {
        if(_ratingDao == null) {
          _ratingDao = new RatingDao_Impl(this);
        }
        return _ratingDao;
      }
    }
  }

  /**
   * Returns the one SessionDao_Impl, creating it under the lock only while the field is still
   * null.
   */
  @Override
  public SessionDao getSessionDao() {
    if (_sessionDao != null) {
      return _sessionDao;
    } else {
      synchronized(this) {
        if(_sessionDao == null) {
          _sessionDao = new SessionDao_Impl(this);
        }
        return _sessionDao;
      }
    }
  }

  /**
   * Lazily builds SignatureDao_Impl. The Signature table carries its own nullable copies of
   * provider and document columns.
   */
  @Override
  public SignatureDao getSignatureDao() {
    if (_signatureDao != null) {
      return _signatureDao;
    } else {
      synchronized(this) {
        if(_signatureDao == null) {
          _signatureDao = new SignatureDao_Impl(this);
        }
        return _signatureDao;
      }
    }
  }

  /**
   * The getter name differs from its table, SpecialFilterAttribute, which is keyed by unique_id.
   * That name difference has no effect on this construction.
   */
  @Override
  public SpecialAttributeDao getSpecialAttributeDao() {
    if (_specialAttributeDao != null) {
      return _specialAttributeDao;
    } else {
      synchronized(this) {
        if(_specialAttributeDao == null) {
          _specialAttributeDao = new SpecialAttributeDao_Impl(this);
        }
        return _specialAttributeDao;
      }
    }
  }

  /**
   * Same pattern. The Specialty table it is named after uses a two-column key with provider_id.
   */
  @Override
  public SpecialtyDao getSpecialtyDao() {
    if (_specialtyDao != null) {
      return _specialtyDao;
    } else {
      synchronized(this) {
        if(_specialtyDao == null) {
          _specialtyDao = new SpecialtyDao_Impl(this);
        }
        return _specialtyDao;
      }
    }
  }

  /**
   * SponsorshipDao is cached after the first call. The Sponsorship table requires logoSrc and url
   * on every row.
   */
  @Override
  public SponsorshipDao getSponsorshipDao() {
    if (_sponsorshipDao != null) {
      return _sponsorshipDao;
    } else {
      synchronized(this) {
        if(_sponsorshipDao == null) {
          _sponsorshipDao = new SponsorshipDao_Impl(this);
        }
        return _sponsorshipDao;
      }
    }
  }

  /**
   * The getter name is plural while the table is StudentCharge. The DAO is built once and reused.
   */
  @Override
  public StudentChargesDao getStudentChargesDao() {
    if (_studentChargesDao != null) {
      return _studentChargesDao;
    } else {
      synchronized(this) {
        if(_studentChargesDao == null) {
          _studentChargesDao = new StudentChargesDao_Impl(this);
        }
        return _studentChargesDao;
      }
    }
  }

  /**
   * Returns the single StudentDao_Impl. The Student table it is named after is the parent in the
   * InsurancePlan foreign key.
   */
  @Override
  public StudentDao getStudentDao() {
    if (_studentDao != null) {
      return _studentDao;
    } else {
      synchronized(this) {
        if(_studentDao == null) {
          _studentDao = new StudentDao_Impl(this);
        }
        return _studentDao;
      }
    }
  }

  /**
   * Lazily builds UniversityBannerDao_Impl and keeps it for later calls.
   */
  @Override
  public UniversityBannerDao getUniversityBannerDao() {
    if (_universityBannerDao != null) {
      return _universityBannerDao;
    } else {
      synchronized(this) {
        if(_universityBannerDao == null) {
          _universityBannerDao = new UniversityBannerDao_Impl(this);
        }
        return _universityBannerDao;
      }
    }
  }

  /**
   * The last getter follows the same rule: the first call builds UniversityDao_Impl under the
   * lock, and every later call returns it without locking.
   */
  @Override
  public UniversityDao getUniversityDao() {
    if (_universityDao != null) {
      return _universityDao;
    } else {
      synchronized(this) {
        if(_universityDao == null) {
          _universityDao = new UniversityDao_Impl(this);
        }
        return _universityDao;
      }
    }
  }
}
