/*
 * Declares the Room database as an abstract class with one accessor per DAO, from students and
 * metadata through providers, chat, sessions and payments. Room supplies the concrete subclass and
 * the accessor bodies. The application reaches the database through DatabaseHolder.getDatabase,
 * and its reset path calls clearAllTables and close on that same instance. clearAllTables is a
 * RoomDatabase method that empties the tables of every entity registered with this database in one
 * call.
 */
package app.meta.student.domain;

import androidx.room.RoomDatabase;

import app.meta.student.domain.dao.ArticleDao;
import app.meta.student.domain.dao.BusinessHourDao;
import app.meta.student.domain.dao.ChatThreadDao;
import app.meta.student.domain.dao.ChatThreadListItemDao;
import app.meta.student.domain.dao.CredentialDao;
import app.meta.student.domain.dao.EmergencyContactDao;
import app.meta.student.domain.dao.FavoriteProviderOrderDao;
import app.meta.student.domain.dao.FavoritesDao;
import app.meta.student.domain.dao.FirmDao;
import app.meta.student.domain.dao.FreeSessionsDao;
import app.meta.student.domain.dao.HotlineDao;
import app.meta.student.domain.dao.InstitutionCounselorOrderDao;
import app.meta.student.domain.dao.InsuranceCompanyDao;
import app.meta.student.domain.dao.InsurancePlanDao;
import app.meta.student.domain.dao.MessageDao;
import app.meta.student.domain.dao.MetaDataDao;
import app.meta.student.domain.dao.MetaDataSubTypeDao;
import app.meta.student.domain.dao.MetaDocumentDao;
import app.meta.student.domain.dao.MetaTagDao;
import app.meta.student.domain.dao.NudgeDao;
import app.meta.student.domain.dao.PatientRelationshipDao;
import app.meta.student.domain.dao.PaymentMethodDao;
import app.meta.student.domain.dao.PracticeDao;
import app.meta.student.domain.dao.ProfessionProviderOrderDao;
import app.meta.student.domain.dao.ProviderDao;
import app.meta.student.domain.dao.QuickTipDao;
import app.meta.student.domain.dao.RatingDao;
import app.meta.student.domain.dao.SessionDao;
import app.meta.student.domain.dao.SignatureDao;
import app.meta.student.domain.dao.SpecialAttributeDao;
import app.meta.student.domain.dao.SpecialtyDao;
import app.meta.student.domain.dao.SponsorshipDao;
import app.meta.student.domain.dao.StudentChargesDao;
import app.meta.student.domain.dao.StudentDao;
import app.meta.student.domain.dao.UniversityBannerDao;
import app.meta.student.domain.dao.UniversityDao;

/**
 * The class is abstract because Room generates the subclass that opens the underlying SQLite
 * database and builds each DAO.
 */
public abstract class MetaDatabase extends RoomDatabase {

    /**
     * Each abstract getter takes no arguments; Room's generated subclass provides the DAO it
     * returns.
     */
    public abstract StudentDao getStudentDao();
    public abstract MetaDataDao getMetaDataDao();
    public abstract MetaDataSubTypeDao getMetaDataSubTypeDao();
    public abstract UniversityBannerDao getUniversityBannerDao();
    public abstract InsuranceCompanyDao getInsuranceCompanyDao();
    public abstract InsurancePlanDao getInsurancePlanDao();
    public abstract CredentialDao getCredentialDao();
    public abstract HotlineDao getHotlineDao();
    public abstract PracticeDao getPracticeDao();
    public abstract SponsorshipDao getSponsorshipDao();
    public abstract SpecialtyDao getSpecialtyDao();
    public abstract PatientRelationshipDao getPatientRelationshipDao();
    public abstract UniversityDao getUniversityDao();
    public abstract FirmDao getFirmDao();
    public abstract ProviderDao getProviderDao();
    public abstract SpecialAttributeDao getSpecialAttributeDao();
    public abstract SignatureDao getSignatureDao();
    public abstract RatingDao getRatingDao();
    public abstract FavoritesDao getFavoritesDao();
    public abstract FavoriteProviderOrderDao getFavoriteProviderOrderDao();
    public abstract NudgeDao getNudgeDao();
    /**
     * Also read through MetaTagDao.getInstance in MetaApp, whose tag list drives push
     * unsubscription before the tables are cleared.
     */
    public abstract MetaTagDao getMetaTagDao();
    public abstract MessageDao getMessageDao();
    public abstract ChatThreadListItemDao getChatThreadListItemDao();
    public abstract ChatThreadDao getChatThreadDao();
    public abstract ArticleDao getArticleDao();
    public abstract SessionDao getSessionDao();
    public abstract ProfessionProviderOrderDao getProfessionProviderOrderDao();
    public abstract BusinessHourDao getBusinessHourDao();
    public abstract StudentChargesDao getStudentChargesDao();
    public abstract PaymentMethodDao getPaymentMethodDao();
    public abstract InstitutionCounselorOrderDao getInstitutionCounselorOrderDao();
    public abstract FreeSessionsDao getFreeSessionsDao();
    public abstract MetaDocumentDao getMetaDocumentDao();
    public abstract EmergencyContactDao getEmergencyContactDao();
    /**
     * Any new DAO needs an abstract getter here so that Room generates its implementation.
     */
    public abstract QuickTipDao getQuickTipDao();
}
