/*
 * Keeps the loaded filter catalogue and the user's current filter choices in one shared store.
 * fetchSpecialtyCategories and fetchMetaDataTypes call the API, and their success handlers rebuild
 * the catalogue on the main thread: specialties grouped by category for two professions, and
 * filterable items grouped by metadata type. Every choice lives in a FilterState, so a caller can
 * take copyState as a snapshot and later ask hasChangedFrom whether anything moved. Getters turn
 * selections into comma-joined strings for queries, and the location getters prefer a user-saved
 * place over the last LocationResponse.
 */
package app.meta.student.domain.db;

import android.text.TextUtils;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.api.ApiClient;
import app.meta.student.domain.entity.Filterable;
import app.meta.student.domain.entity.MetaData;
import app.meta.student.domain.entity.MetaDataType;
import app.meta.student.domain.entity.Region;
import app.meta.student.domain.entity.SpecialFilterAttribute;
import app.meta.student.domain.entity.Specialty;
import app.meta.student.domain.entity.SpecialtyCategory;
import app.meta.student.domain.places.AutocompletePlace;
import app.meta.student.net.request.RequestFactory;
import app.meta.student.net.response.LocationResponse;
import app.meta.student.net.response.MetaDataResponse;
import app.meta.student.net.response.MetaDataSubTypeResponse;
import app.meta.student.net.response.MetaDataTypeResponse;
import app.meta.student.net.response.SpecialtyCategoryResponse;
import app.meta.student.net.response.SpecialtyResponse;
import app.meta.student.util.CollectionUtils;
import app.meta.student.util.TextUtil;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import moe.banana.jsonapi2.ArrayDocument;

public final class SpecialtyFilterStore {
   /**
    * Created on the first getInstance call; the constructor is public, so separate stores can also
    * be built.
    */
   private static SpecialtyFilterStore instance = null;
   /**
    * Every specialty seen in category responses, including those in categories whose profession
    * matches neither known one; resetSpecialtyFlags walks it.
    */
   private Set<Specialty> allSpecialties;
   /**
    * metaDataQueryValues and otherQueryValues are rebuilt together by rebuildQueryValues from the
    * selected filterables and are stale until it runs again.
    */
   private List<String> metaDataQueryValues;
   /**
    * Per type, one flat list mixing subtype entries and metadata items in response order, filled
    * by handleMetaDataTypes.
    */
   private Map<MetaDataType, ArrayList<Filterable>> metaDataByType;
   private List<SpecialtyCategory> mentalHealthCategories;
   private List<SpecialtyCategory> lawyerCategories;
   /**
    * locationResponse and region are set by setLocationResponse and serve as the fallback whenever
    * filterState has no saved location.
    */
   private LocationResponse locationResponse;
   /**
    * Specialties per category for each profession; categories of any other profession are not kept
    * in either map.
    */
   private Map<SpecialtyCategory, ArrayList<Specialty>> mentalHealthSpecialties;
   private Map<SpecialtyCategory, ArrayList<Specialty>> lawyerSpecialties;
   private List<String> otherQueryValues;
   private List<MetaDataType> metaDataTypes;
   private Region region;
   /**
    * All user choices sit in this one object so copyState and hasChangedFrom can treat them as a
    * single value.
    */
   private FilterState filterState;

   public SpecialtyFilterStore() {
      this.mentalHealthCategories = new ArrayList();
      this.lawyerCategories = new ArrayList();
      this.metaDataTypes = new ArrayList();
      // Both specialty maps are keyed by SpecialtyCategory, so getSpecialtiesForCategory lookups
      // depend on that type's equals and hashCode.
      this.mentalHealthSpecialties = (Map)(new ArrayMap());
      this.lawyerSpecialties = (Map)(new ArrayMap());
      this.metaDataByType = (Map)(new ArrayMap());
      this.allSpecialties = (Set)(new ArraySet());
      this.metaDataQueryValues = new ArrayList();
      this.otherQueryValues = new ArrayList();
      this.filterState = new FilterState();
      this.region = null;
   }

   public static SpecialtyFilterStore getInstance() {
      if (instance == null) {
         instance = new SpecialtyFilterStore();
      }

      return instance;
   }

   private List<String> getSelectors(Set<? extends SpecialFilterAttribute> attributes) {
      List selectors = new ArrayList();
      Iterator iterator = attributes.iterator();

      while(iterator.hasNext()) {
         selectors.add(((SpecialFilterAttribute)iterator.next()).getSelector());
      }

      return selectors;
   }

   /**
    * Linear scan over every category list, returning the first specialty whose selector equals the
    * argument, or null when none matches.
    */
   private Specialty findSpecialty(String selector, Map<SpecialtyCategory, ArrayList<Specialty>> specialtiesByCategory) {
      Iterator categoryIterator = specialtiesByCategory.keySet().iterator();

      while(categoryIterator.hasNext()) {
         List specialties = (List)specialtiesByCategory.get((SpecialtyCategory)categoryIterator.next());
         // A category key mapped to null is skipped rather than dereferenced.
         if (specialties != null) {
            Iterator specialtyIterator = specialties.iterator();

            while(specialtyIterator.hasNext()) {
               Specialty specialty = (Specialty)specialtyIterator.next();
               if (selector.equals(specialty.getSelector())) {
                  return specialty;
               }
            }
         }
      }

      return null;
   }

   /**
    * Joins with the separator, e.g. [a, b] with "," gives "a,b"; an empty list joins to an empty
    * string before nullIfEmpty sees it.
    */
   private String joinEncoded(String separator, List<String> values) {
      return TextUtil.nullIfEmpty(TextUtils.join(separator, values));
   }

   /**
    * On an error document nothing changes. Otherwise clearMetaData drops the old catalogue and
    * every filterable selection before the rebuild, so selections made against old items do not
    * survive a refetch.
    */
   private void handleMetaDataTypes(ArrayDocument<MetaDataTypeResponse> document) {
      if (!document.hasError()) {
         this.clearMetaData();
         Iterator typeIterator = document.iterator();

         while(typeIterator.hasNext()) {
            MetaDataTypeResponse typeResponse = (MetaDataTypeResponse)typeIterator.next();
            ArrayList filterables = new ArrayList();
            List subTypeResponses = typeResponse.getMetaDataSubTypeResponses();
            List metaDataResponses = typeResponse.getMetaDataResponses();
            // When a type has subtypes its direct metadata list is ignored and the list is built
            // as each subtype followed by its items, e.g. subtypes A{m1, m2} and B{} give [A, m1,
            // m2, B]. Only without subtypes are the direct items used; null entries are skipped at
            // both levels.
            if (!CollectionUtils.isEmpty(subTypeResponses)) {
               Iterator subTypeIterator = subTypeResponses.iterator();

               while(subTypeIterator.hasNext()) {
                  MetaDataSubTypeResponse subTypeResponse = (MetaDataSubTypeResponse)subTypeIterator.next();
                  if (subTypeResponse != null) {
                     filterables.add(subTypeResponse.convertSelf());
                     List metaDatas = subTypeResponse.getMetaDatas();
                     if (!CollectionUtils.isEmpty(metaDatas)) {
                        Iterator metaDataIterator = metaDatas.iterator();

                        while(metaDataIterator.hasNext()) {
                           MetaDataResponse metaDataResponse = (MetaDataResponse)metaDataIterator.next();
                           if (metaDataResponse != null) {
                              filterables.add(metaDataResponse.convertSelf());
                           }
                        }
                     }
                  }
               }
            } else if (!CollectionUtils.isEmpty(metaDataResponses)) {
               Iterator metaDataIterator = metaDataResponses.iterator();

               while(metaDataIterator.hasNext()) {
                  MetaDataResponse metaDataResponse = (MetaDataResponse)metaDataIterator.next();
                  if (metaDataResponse != null) {
                     filterables.add(metaDataResponse.convertSelf());
                  }
               }
            }

            // The type is registered even when filterables is empty, so hasMetaDataTypes can be
            // true with nothing to show for that type.
            MetaDataType type = typeResponse.convertSelf();
            this.metaDataTypes.add(type);
            this.metaDataByType.put(type, filterables);
            // Trimming after the put is fine because the map holds this same list object.
            filterables.trimToSize();
         }

      }
   }

   /**
    * On error nothing changes; otherwise clearSpecialtyData also resets the specialty selections,
    * search text, saved location, region and profession flags, so a refetch starts those filters
    * from scratch.
    */
   private void handleSpecialtyCategories(ArrayDocument<SpecialtyCategoryResponse> document) {
      if (!document.hasError()) {
         this.clearSpecialtyData();
         Iterator categoryIterator = document.iterator();

         while(categoryIterator.hasNext()) {
            SpecialtyCategoryResponse categoryResponse = (SpecialtyCategoryResponse)categoryIterator.next();
            List specialtyResponses = categoryResponse.getSpecialties();
            // A category with no specialties is skipped entirely, so it never appears in either
            // category list.
            if (!CollectionUtils.isEmpty(specialtyResponses)) {
               ArrayList specialties = new ArrayList(specialtyResponses.size());
               Iterator specialtyIterator = specialtyResponses.iterator();

               while(specialtyIterator.hasNext()) {
                  SpecialtyResponse specialtyResponse = (SpecialtyResponse)specialtyIterator.next();
                  if (specialtyResponse != null) {
                     Specialty specialty = specialtyResponse.convertSelf();
                     specialties.add(specialty);
                     // Added before the profession check, so specialties of categories with
                     // another profession still reach allSpecialties.
                     this.allSpecialties.add(specialty);
                  }
               }

               SpecialtyCategory category = categoryResponse.convertSelf();
               // Profession is matched by exact string; any other value leaves the category out of
               // both maps and lists.
               if ("Mental Health".equals(category.getProfession())) {
                  this.mentalHealthSpecialties.put(category, specialties);
                  this.mentalHealthCategories.add(category);
               } else if ("Lawyer".equals(category.getProfession())) {
                  this.lawyerSpecialties.put(category, specialties);
                  this.lawyerCategories.add(category);
               }

               specialties.trimToSize();
            }
         }

      }
   }

   private List<String> getTitles(Set<? extends SpecialFilterAttribute> attributes) {
      List titles = new ArrayList();
      Iterator iterator = attributes.iterator();

      while(iterator.hasNext()) {
         titles.add(((SpecialFilterAttribute)iterator.next()).getTitle());
      }

      return titles;
   }

   /**
    * For attributes with selectors x and y this returns "x,y", in the set's iteration order, after
    * nullIfEmpty.
    */
   public String getSelectorsString(Set<? extends SpecialFilterAttribute> attributes) {
      return this.joinEncoded(",", this.getSelectors(attributes));
   }

   /**
    * The first call for a type creates a new set holding the filterable whatever its isSelected
    * value; later calls add or remove it according to isSelected. The put stores the new set, and
    * for an existing set it rewrites the same reference.
    */
   public void updateFilterableSelection(MetaDataType type, Filterable filterable) {
      Set filterables = (Set)this.filterState.selectedFilterables.get(type);
      if (filterables == null) {
         filterables = (Set)(new ArraySet());
         filterables.add(filterable);
      } else if (filterable.isSelected()) {
         filterables.add(filterable);
      } else {
         filterables.remove(filterable);
      }

      this.filterState.selectedFilterables.put(type, filterables);
   }

   public String getTitlesString(Set<? extends SpecialFilterAttribute> attributes) {
      // Same as getSelectorsString, but joins titles with the word_separator string resource.
      return this.joinEncoded(MetaApp.getInstance().getString(R.string.word_separator), this.getTitles(attributes));
   }

   /**
    * Replaces the contents in place, so a set earlier returned by getDraftAttributes sees the new
    * values.
    */
   public void replaceSelectedAttributes(Set<SpecialFilterAttribute> attributes) {
      this.filterState.draftAttributes.clear();
      this.filterState.draftAttributes.addAll(attributes);
   }

   /**
    * Returns the store's own list, or null for a type absent from the last metadata response.
    */
   public List<Filterable> getFilterables(MetaDataType type) {
      return (List)this.metaDataByType.get(type);
   }

   public boolean isHasLocationFilter() {
      return this.filterState.hasLocation;
   }

   /**
    * Returns the live list, not a copy; each successful specialty fetch clears and refills it in
    * place.
    */
   public List<SpecialtyCategory> getLawyerCategories() {
      return this.lawyerCategories;
   }

   /**
    * Prefers the saved place's full text, then the last location response's address, then null.
    */
   public String getLocationQuery() {
      if (this.filterState.savedLocation != null) {
         return this.filterState.savedLocation.getFullText();
      } else {
         return this.locationResponse != null ? this.locationResponse.getAddress() : null;
      }
   }

   public List<SpecialtyCategory> getMentalHealthCategories() {
      return this.mentalHealthCategories;
   }

   /**
    * Reads the list built by rebuildQueryValues, so after selections change that must run first or
    * this string reflects the previous build.
    */
   public String getMetaDataQueryValuesString() {
      return TextUtil.nullIfEmpty(TextUtils.join(",", this.metaDataQueryValues));
   }

   public String getOtherQueryValuesString() {
      return TextUtil.nullIfEmpty(TextUtils.join(",", this.otherQueryValues));
   }

   public List<MetaDataType> getMetaDataTypes() {
      return this.metaDataTypes;
   }

   public String getSearchText() {
      return this.filterState.searchText;
   }

   public Set<SpecialFilterAttribute> getSelectedSpecialFilters() {
      return this.filterState.selectedSpecialFilters;
   }

   /**
    * Null for a type never passed to updateFilterableSelection or setFilterables, and after
    * clearFilterables or clearMetaData.
    */
   public Set<Filterable> getSelectedFilterables(MetaDataType type) {
      return (Set)this.filterState.selectedFilterables.get(type);
   }

   public Set<SpecialFilterAttribute> getSelectedAttributes() {
      return this.filterState.selectedAttributes;
   }

   public Set<SpecialFilterAttribute> getAppliedAttributes() {
      return this.filterState.appliedAttributes;
   }

   /**
    * Unlike selectSpecialty, an unknown profession here throws IllegalStateException.
    */
   public Set<Specialty> getSelectedSpecialties(String profession) {
      if ("Mental Health".equals(profession)) {
         return this.filterState.selectedMentalHealthSpecialties;
      } else if ("Lawyer".equals(profession)) {
         return this.filterState.selectedLawyerSpecialties;
      } else {
         throw new IllegalStateException("No profession named " + profession + " found");
      }
   }

   public Set<SpecialFilterAttribute> getDraftAttributes() {
      return this.filterState.draftAttributes;
   }

   /**
    * Mental-health names come first, then lawyer names, comma-joined; with no picks the empty join
    * goes through nullIfEmpty.
    */
   public String getSelectedSpecialtyNamesString() {
      List names = new ArrayList();
      Iterator iterator = this.filterState.selectedMentalHealthSpecialties.iterator();

      Specialty specialty;
      while(iterator.hasNext()) {
         specialty = (Specialty)iterator.next();
         names.add(specialty.getName());
      }

      iterator = this.filterState.selectedLawyerSpecialties.iterator();

      while(iterator.hasNext()) {
         specialty = (Specialty)iterator.next();
         names.add(specialty.getName());
      }

      return TextUtil.nullIfEmpty(TextUtils.join(",", names));
   }

   /**
    * Null for an unknown category or for a profession other than the two known ones; otherwise the
    * store's own list.
    */
   public List<Specialty> getSpecialtiesForCategory(SpecialtyCategory category) {
      if ("Mental Health".equals(category.getProfession())) {
         return (List)this.mentalHealthSpecialties.get(category);
      } else {
         return "Lawyer".equals(category.getProfession()) ? (List)this.lawyerSpecialties.get(category) : null;
      }
   }

   /**
    * Only the four listed selectors reach a lookup, and only in mentalHealthSpecialties; any other
    * selector returns null at once. A null selector throws NullPointerException from the string
    * switch.
    */
   public Specialty findSpecialtyBySelector(String selector) {
      byte index;
      switch(selector) {
      case "gender_sexuality":
         index = 2;
         break;
      case "depression":
         index = 1;
         break;
      case "substance_abuse":
         index = 3;
         break;
      case "anxiety_stress":
         index = 0;
         break;
      default:
         index = -1;
      }

      switch(index) {
      case 0:
      case 1:
      case 2:
      case 3:
         return this.findSpecialty(selector, this.mentalHealthSpecialties);
      default:
         return null;
      }
   }

   public boolean isShowAll() {
      return this.filterState.showAll;
   }

   public boolean isUseRegionSearch() {
      return this.filterState.useRegionSearch;
   }

   /**
    * True after a successful metadata fetch that returned at least one type, even if every type's
    * list is empty.
    */
   public boolean hasMetaDataTypes() {
      return this.getMetaDataTypes().size() > 0;
   }

   /**
    * The flag is set before the profession check, so an unknown profession marks the specialty
    * selected without recording it in either set, and clearSelectedSpecialties will then not reset
    * that flag.
    */
   public void selectSpecialty(Specialty specialty, String profession) {
      specialty.setSelected(true);
      if ("Mental Health".equals(profession)) {
         this.filterState.selectedMentalHealthSpecialties.add(specialty);
      } else if ("Lawyer".equals(profession)) {
         this.filterState.selectedLawyerSpecialties.add(specialty);
      }

   }

   /**
    * Reports only hasLocation; specialties, metadata and search text are not counted here, unlike
    * hasFilters.
    */
   public boolean isFilterActive() {
      return this.filterState.hasLocation;
   }

   public void setFilterables(MetaDataType type, Set<Filterable> filterables) {
      this.filterState.selectedFilterables.put(type, filterables);
   }

   /**
    * A null tri-state reads as false; null is what clearSpecialtyData restores.
    */
   public boolean isHasMentalHealth() {
      return this.filterState.hasMentalHealth == null ? false : this.filterState.hasMentalHealth.booleanValue();
   }

   public void selectSpecialties(Collection<Specialty> specialties, String profession) {
      Iterator iterator = specialties.iterator();

      while(iterator.hasNext()) {
         Specialty specialty = (Specialty)iterator.next();
         this.selectSpecialty(specialty, profession);
      }

   }

   /**
    * True only with no mental-health pick and at least one lawyer pick; both sets empty gives
    * false.
    */
   public boolean hasOnlyLawyerSpecialties() {
      return this.filterState.selectedMentalHealthSpecialties.isEmpty() && !this.filterState.selectedLawyerSpecialties.isEmpty();
   }

   /**
    * Empties the four attribute sets; specialty and filterable selections are untouched.
    */
   public void clearAllAttributes() {
      this.filterState.selectedAttributes.clear();
      this.filterState.appliedAttributes.clear();
      this.filterState.draftAttributes.clear();
      this.filterState.selectedSpecialFilters.clear();
   }

   public boolean isHasLawyer() {
      return this.filterState.hasLawyer == null ? false : this.filterState.hasLawyer.booleanValue();
   }

   public void clearSpecialFilters() {
      this.filterState.selectedSpecialFilters.clear();
   }

   /**
    * Each filterable's selected flag is reset before the map is cleared, because after the clear
    * the store no longer holds these sets.
    */
   public void clearFilterables() {
      this.filterState.selectedFilterables.forEach((type, filterables) -> {
         Iterator iterator = filterables.iterator();

         while(iterator.hasNext()) {
            Filterable filterable = (Filterable)iterator.next();
            filterable.setSelected(false);
         }
      });
      this.filterState.selectedFilterables.clear();
   }

   /**
    * Also drops every filterable selection but, unlike clearFilterables, leaves the items'
    * selected flags as they are.
    */
   public void clearMetaData() {
      this.metaDataByType.clear();
      this.metaDataTypes.clear();
      this.filterState.selectedFilterables.clear();
   }

   public void clearSelectedAttributes() {
      this.filterState.selectedAttributes.clear();
   }

   public void clearAllFilters() {
      this.filterState.selectedAttributes.clear();
      this.filterState.appliedAttributes.clear();
      this.filterState.draftAttributes.clear();
      this.filterState.selectedSpecialFilters.clear();
   }

   public void clearAppliedAttributes() {
      this.filterState.appliedAttributes.clear();
   }

   /**
    * Empties the set but keeps its key in the map, so hasChangedFrom and hasFilters still see
    * an entry for the type.
    */
   public void clearFilterablesOfType(MetaDataType type) {
      Set filterables = (Set)this.filterState.selectedFilterables.get(type);
      if (filterables != null && !filterables.isEmpty()) {
         filterables.clear();
      }

   }

   /**
    * showAll, hasLocation, loading and selectedFilterables are left as they are; the trailing
    * clearAllFilters empties the four attribute sets.
    */
   public void clearSpecialtyData() {
      this.mentalHealthSpecialties.clear();
      this.mentalHealthCategories.clear();
      this.filterState.selectedMentalHealthSpecialties.clear();
      this.lawyerSpecialties.clear();
      this.lawyerCategories.clear();
      this.filterState.selectedLawyerSpecialties.clear();
      this.filterState.useRegionSearch = false;
      this.filterState.hasLawyer = null;
      this.filterState.hasMentalHealth = null;
      this.filterState.searchText = null;
      this.filterState.savedLocation = null;
      this.filterState.savedRegion = null;
      this.locationResponse = null;
      this.region = null;
      this.clearAllFilters();
   }

   /**
    * Flags are reset while both sets still hold the specialties, then the sets are emptied.
    */
   public void clearSelectedSpecialties() {
      Iterator iterator = this.filterState.selectedMentalHealthSpecialties.iterator();

      Specialty specialty;
      while(iterator.hasNext()) {
         specialty = (Specialty)iterator.next();
         specialty.setSelected(false);
      }

      iterator = this.filterState.selectedLawyerSpecialties.iterator();

      while(iterator.hasNext()) {
         specialty = (Specialty)iterator.next();
         specialty.setSelected(false);
      }

      this.filterState.selectedMentalHealthSpecialties.clear();
      this.filterState.selectedLawyerSpecialties.clear();
   }

   /**
    * Resets the soft flags on every specialty ever loaded, across both professions; the selected
    * flag and the selection sets are left alone.
    */
   public void resetSpecialtyFlags() {
      Iterator iterator = this.allSpecialties.iterator();

      while(iterator.hasNext()) {
         Specialty specialty = (Specialty)iterator.next();
         specialty.setSoftDeleted(false);
         specialty.setSoftSelected(false);
      }

   }

   public void clearDraftAttributes() {
      this.filterState.draftAttributes.clear();
   }

   /**
    * observeOn comes before doOnSuccess, so handleSpecialtyCategories runs on the Android main
    * thread and the store is changed there.
    */
   public Single<ArrayDocument<SpecialtyCategoryResponse>> fetchSpecialtyCategories() {
      RequestFactory request = RequestFactory.withSpecialtyOptions();
      return ApiClient.getService().listSpecialtyCategories(1, 1000, request.joinIncludes()).observeOn(AndroidSchedulers.mainThread()).doOnSuccess(document -> this.handleSpecialtyCategories(document));
   }

   /**
    * The copy has its own collections, so later adds and removes in the store do not show in it,
    * while the element objects are shared. Example: take a copy, then selectSpecialty adds to the
    * live set, and hasChangedFrom(copy) returns true.
    */
   public FilterState copyState() {
      return new FilterState(this.filterState);
   }

   /**
    * If savedRegion has id r1 and the new region also has id r1, savedRegion is replaced by the
    * new object so both fields point at it; with id r2 savedRegion is kept. A null region skips
    * the check.
    */
   public void setLocationResponse(LocationResponse locationResponse, Region region) {
      this.locationResponse = locationResponse;
      this.region = region;
      String savedRegionId;
      if (this.filterState.savedRegion != null) {
         savedRegionId = this.filterState.savedRegion.getId();
      } else {
         savedRegionId = null;
      }

      if (region != null && region.getId().equals(savedRegionId)) {
         this.filterState.savedRegion = region;
      }

   }

   public Single<ArrayDocument<MetaDataTypeResponse>> fetchMetaDataTypes() {
      RequestFactory request = RequestFactory.withMetadatas();
      // Taken from the shared instance, not necessarily this one: the saved place id when a saved
      // location exists and loading is true, else the last response's place id, else an empty
      // string.
      String locationId = getInstance().getLocationDisplayId();
      return ApiClient.getService().listMetadataTypes(request.joinIncludes(), locationId).observeOn(AndroidSchedulers.mainThread()).doOnSuccess(document -> this.handleMetaDataTypes(document));
   }

   /**
    * Mirrors setLocationResponse: the current region is swapped for the passed one only when their
    * ids match.
    */
   public void setLocation(AutocompletePlace location, Region region) {
      this.filterState.savedLocation = location;
      this.filterState.savedRegion = region;
      String currentRegionId;
      if (this.region != null) {
         currentRegionId = this.region.getId();
      } else {
         currentRegionId = null;
      }

      if (region != null && region.getId().equals(currentRegionId)) {
         this.region = region;
      }

   }

   /**
    * True once a specialty fetch kept at least one category for either profession; user picks are
    * not consulted.
    */
   public boolean hasSelections() {
      return this.mentalHealthCategories.size() > 0 || this.lawyerCategories.size() > 0;
   }

   public void setUseRegionSearch(boolean useRegionSearch) {
      this.filterState.useRegionSearch = useRegionSearch;
   }

   /**
    * Compares every FilterState field, loading and the draft attributes included, so calling
    * setLoading alone makes this report a change.
    */
   public boolean hasChangedFrom(FilterState state) {
      return !this.filterState.equals(state);
   }

   public void setShowAll(boolean showAll) {
      this.filterState.showAll = showAll;
   }

   /**
    * True when any selection or attribute set is non-empty, a saved location or non-empty search
    * text exists, hasLocation or loading is on, or showAll is off, along with the profession flag
    * checks in differsFromDefault.
    */
   public boolean hasFilters() {
      return this.filterState.differsFromDefault();
   }

   public void setHasLawyer(boolean value) {
      this.filterState.hasLawyer = value;
   }

   public void setHasMentalHealth(Boolean value) {
      this.filterState.hasMentalHealth = value;
   }

   /**
    * Null becomes false, so the field never holds an undefined value.
    */
   public void setHasLocation(Boolean value) {
      this.filterState.hasLocation = value != null && value;
   }

   /**
    * Uses the saved region only when both saved location and saved region are set; otherwise the
    * response region when both response and region are set, else null.
    */
   public String getLocationName() {
      if (this.filterState.savedLocation != null && this.filterState.savedRegion != null) {
         return this.filterState.savedRegion.getName();
      } else {
         return this.locationResponse != null && this.region != null ? this.region.getName() : null;
      }
   }

   /**
    * With no location known at all, the location counts as active.
    */
   public boolean isLocationActive() {
      if (this.filterState.savedLocation != null && this.filterState.savedRegion != null) {
         return this.filterState.savedRegion.isActive();
      } else {
         return this.locationResponse != null && this.region != null ? this.region.isActive() : true;
      }
   }

   /**
    * Trims, so "  park " is stored as "park" and a blank string becomes empty, which
    * differsFromDefault treats as no search.
    */
   public void setSearchText(String searchText) {
      if (searchText == null) {
         this.filterState.searchText = null;
      } else {
         this.filterState.searchText = searchText.trim();
      }

   }

   public String getLocationId() {
      // An empty string, not null, when no response is set; a null address goes through
      // emptyIfNull.
      return this.locationResponse == null ? "" : TextUtil.emptyIfNull(this.locationResponse.getAddress());
   }

   public void setLoading(boolean loading) {
      this.filterState.loading = loading;
   }

   public String getLocationIdFallback() {
      return this.locationResponse == null ? "" : TextUtil.emptyIfNull(this.locationResponse.getPlaceId());
   }

   public void setSelectedSpecialFilters(Set<SpecialFilterAttribute> attributes) {
      this.filterState.selectedSpecialFilters.clear();
      this.filterState.selectedSpecialFilters.addAll(attributes);
   }

   public AutocompletePlace getFilterLocation() {
      return this.filterState.savedLocation;
   }

   /**
    * Clears both lists first so repeated calls do not duplicate values; each selected filterable
    * goes to metaDataQueryValues if it is a MetaData, otherwise to otherQueryValues.
    */
   public void rebuildQueryValues() {
      this.metaDataQueryValues.clear();
      this.otherQueryValues.clear();
      this.filterState.selectedFilterables.forEach((type, filterables) -> {
         for (Filterable filterable : filterables) {
            if (filterable instanceof MetaData) {
               this.metaDataQueryValues.add(filterable.getQueryValue());
               continue;
            }
            this.otherQueryValues.add(filterable.getQueryValue());
         }
      });
   }

   public LocationResponse getSavedLocation() {
      // Builds a new LocationResponse from the saved place only while loading is true; otherwise
      // null even when a place is saved.
      return this.filterState.savedLocation != null && this.filterState.loading ? new LocationResponse(this.filterState.savedLocation.getLatLng(), this.filterState.savedLocation.getFullText(), this.filterState.savedLocation.getPlaceId()) : null;
   }

   public void setSelectedAttributes(Set<SpecialFilterAttribute> attributes) {
      this.filterState.selectedAttributes.clear();
      this.filterState.selectedAttributes.addAll(attributes);
   }

   public String getLocationDisplayId() {
      // With a saved place and loading true this is the saved place id; otherwise the response
      // place id, or an empty string when no response is set.
      return this.getSavedLocation() == null ? this.getLocationIdFallback() : this.getSavedLocation().getPlaceId();
   }

   public void setAppliedAttributes(Set<SpecialFilterAttribute> attributes) {
      this.filterState.appliedAttributes.clear();
      this.filterState.appliedAttributes.addAll(attributes);
   }

   /**
    * Value object for every user choice; equals and hashCode cover all sixteen fields, so two
    * states are equal only when every set, flag and location matches.
    */
   public static class FilterState {
      private Set<Specialty> selectedMentalHealthSpecialties;
      private Set<Specialty> selectedLawyerSpecialties;
      private ArrayMap<MetaDataType, Set<Filterable>> selectedFilterables;
      private Set<SpecialFilterAttribute> selectedAttributes;
      private Set<SpecialFilterAttribute> appliedAttributes;
      private Set<SpecialFilterAttribute> draftAttributes;
      private Set<SpecialFilterAttribute> selectedSpecialFilters;
      private boolean useRegionSearch;
      /**
       * Tri-state: null means not chosen, and equals tells null apart from false even though
       * isHasLawyer reads both as false.
       */
      private Boolean hasLawyer;
      private Boolean hasMentalHealth;
      private String searchText;
      private boolean hasLocation;
      private boolean showAll;
      private boolean loading;
      private AutocompletePlace savedLocation;
      private Region savedRegion;

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (other != null && SpecialtyFilterStore.FilterState.class == other.getClass()) {
            SpecialtyFilterStore.FilterState state = (SpecialtyFilterStore.FilterState)other;
            return this.useRegionSearch == state.useRegionSearch && this.hasLocation == state.hasLocation && Objects.equals(this.hasLawyer, state.hasLawyer) && Objects.equals(this.hasMentalHealth, state.hasMentalHealth) && Objects.equals(this.searchText, state.searchText) && Objects.equals(this.selectedMentalHealthSpecialties, state.selectedMentalHealthSpecialties) && Objects.equals(this.selectedLawyerSpecialties, state.selectedLawyerSpecialties) && Objects.equals(this.selectedFilterables, state.selectedFilterables) && Objects.equals(this.savedLocation, state.savedLocation) && Objects.equals(this.savedRegion, state.savedRegion) && Objects.equals(this.selectedAttributes, state.selectedAttributes) && Objects.equals(this.appliedAttributes, state.appliedAttributes) && Objects.equals(this.selectedSpecialFilters, state.selectedSpecialFilters) && Objects.equals(this.draftAttributes, state.draftAttributes) && this.showAll == state.showAll && this.loading == state.loading;
         } else {
            return false;
         }
      }

      @Override
      public int hashCode() {
         return Objects.hash(this.useRegionSearch, this.hasLawyer, this.hasMentalHealth, this.searchText, this.hasLocation, this.selectedMentalHealthSpecialties, this.selectedLawyerSpecialties, this.selectedFilterables, this.savedLocation, this.savedRegion, this.showAll, this.loading, this.selectedAttributes, this.appliedAttributes, this.selectedSpecialFilters, this.draftAttributes);
      }

      /**
       * A fresh FilterState returns false here: all sets are empty, the location and search text
       * are null, the flags are off and showAll is true.
       */
      boolean differsFromDefault() {
         return !this.selectedMentalHealthSpecialties.isEmpty() || !this.selectedLawyerSpecialties.isEmpty() || !this.selectedFilterables.isEmpty() || this.savedLocation != null || !TextUtils.isEmpty(this.searchText) || this.useRegionSearch && this.hasLawyer != null && this.hasLawyer || this.hasMentalHealth != null && this.hasMentalHealth || this.hasLocation || !this.showAll || this.loading || !this.selectedAttributes.isEmpty() || !this.appliedAttributes.isEmpty() || !this.selectedSpecialFilters.isEmpty() || !this.draftAttributes.isEmpty();
      }

      /**
       * These are the defaults differsFromDefault treats as unfiltered; showAll starts true.
       */
      private FilterState() {
         this.selectedMentalHealthSpecialties = (Set)(new ArraySet());
         this.selectedLawyerSpecialties = (Set)(new ArraySet());
         this.selectedFilterables = (ArrayMap)(new ArrayMap());
         this.selectedAttributes = (Set)(new ArraySet());
         this.appliedAttributes = (Set)(new ArraySet());
         this.draftAttributes = (Set)(new ArraySet());
         this.selectedSpecialFilters = (Set)(new ArraySet());
         this.showAll = true;
         this.loading = false;
      }

      /**
       * Each collection is copied into a new ArraySet or ArrayMap, so the snapshot's collections
       * are independent of the source, while elements, locations and regions are shared. The
       * defaults set first are all overwritten below.
       */
      private FilterState(FilterState source) {
         this.selectedMentalHealthSpecialties = (Set)(new ArraySet());
         this.selectedLawyerSpecialties = (Set)(new ArraySet());
         this.selectedFilterables = (ArrayMap)(new ArrayMap());
         this.selectedAttributes = (Set)(new ArraySet());
         this.appliedAttributes = (Set)(new ArraySet());
         this.draftAttributes = (Set)(new ArraySet());
         this.selectedSpecialFilters = (Set)(new ArraySet());
         this.showAll = true;
         this.loading = false;
         this.useRegionSearch = source.useRegionSearch;
         this.hasLawyer = source.hasLawyer;
         this.hasMentalHealth = source.hasMentalHealth;
         this.searchText = source.searchText;
         this.hasLocation = source.hasLocation;
         this.selectedMentalHealthSpecialties = new ArraySet(source.selectedMentalHealthSpecialties);
         this.selectedLawyerSpecialties = new ArraySet(source.selectedLawyerSpecialties);
         // Each per-type set is copied too, because updateFilterableSelection changes those sets
         // in place and would otherwise alter the snapshot.
         this.selectedFilterables = new ArrayMap(source.selectedFilterables.size());
         for (Map.Entry<MetaDataType, Set<Filterable>> entry : source.selectedFilterables.entrySet()) {
            this.selectedFilterables.put(entry.getKey(), new ArraySet(entry.getValue()));
         }
         this.savedLocation = source.savedLocation;
         this.savedRegion = source.savedRegion;
         this.showAll = source.showAll;
         this.loading = source.loading;
         this.selectedAttributes = new ArraySet(source.selectedAttributes);
         this.appliedAttributes = new ArraySet(source.appliedAttributes);
         this.selectedSpecialFilters = new ArraySet(source.selectedSpecialFilters);
         this.draftAttributes = new ArraySet(source.draftAttributes);
      }
   }
}
