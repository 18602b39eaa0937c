/*
 * Number display contract: the value, text, an int color, a float scale, visibility, count and
 * limit, each set through its own call.
 */
package app.meta.student.ui.provider.edit;

import app.meta.student.presenter.view.base.BaseView;

public interface ProviderRatingInfoView extends BaseView {
    void showNumber(int number);
    void setNumberText(String info);
    void setNumberColor(int color);
    void setNumberScale(float scale);
    void setNumberVisible(boolean isVisible);
    void setNumberCount(int count);
    void setNumberLimit(int limit);
}
