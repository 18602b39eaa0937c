package app.meta.student.ui.provider.edit;

import app.meta.student.presenter.view.base.BaseView;

import java.util.List;

/**
 * addTag takes a single tag, while the other tag methods take whole lists.
 */
public interface ProviderAttributeInfoView extends BaseView {
    void showTags(List<String> tags);
    void addTags(List<String> tags);
    void setTagsEnabled(boolean isEnabled);
    void removeTags(List<String> tags);
    void addTag(String tag);
    void setTags(List<String> tags);
}
