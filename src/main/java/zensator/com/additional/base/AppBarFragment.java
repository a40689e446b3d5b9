/*
 * Base for item screens that share one layout. It inflates the layout, binds the shared action
 * views into protected fields and then calls onInitCreateView so a subclass can fill them.
 * Subclasses supply the page title, which is reapplied on each resume, and the reaction to an
 * attachment tap. setParalaxData fills the header from texts and image URLs. setWebViewData loads
 * the HTML body and appends one row per attachment.
 */
package zensator.com.additional.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import zensator.com.R;
import zensator.com.additional.base.flowr.AbstractFragment;
import zensator.com.additional.imageutil.ImageUtil;
import zensator.com.model.Attachment;

public abstract class AppBarFragment extends AbstractFragment {

    /**
     * Bound in onCreateView before onInitCreateView runs, so subclasses may use them from there on
     * but not earlier.
     */
    protected LinearLayout favContainer, calendarContainer, shareContainer, voteContainer, peopleList, eventList;
    protected ImageView favButton, voteButton;
    private View mainView;

    public abstract String getTitle();

    public abstract void onInitCreateView(View mainView);

    public abstract void onAttachmentClick(Attachment attachment);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_read, container, false);
        favContainer = mainView.findViewById(R.id.favContainer);
        favButton = mainView.findViewById(R.id.favButton);
        calendarContainer = mainView.findViewById(R.id.calendarContainer);
        shareContainer = mainView.findViewById(R.id.shareContainer);
        voteContainer = mainView.findViewById(R.id.voteContainer);
        voteButton = mainView.findViewById(R.id.voteButton);
        peopleList = mainView.findViewById(R.id.peopleList);
        eventList = mainView.findViewById(R.id.eventList);
        onInitCreateView(mainView);
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so coming back to this screen through the back stack restores its
        // title over the one a later screen set.
        requireActivity().setTitle(getTitle());
    }

    public String getLang() {
        return Locale.getDefault().getLanguage();
    }

    public void setParalaxData(String title, String subtitle, String image, String placeholder, boolean showIconInDetails, String icon) {
        ((TextView) mainView.findViewById(R.id.title)).setText(title);
        ((TextView) mainView.findViewById(R.id.subtitle)).setText(subtitle);
        // The placeholder is looked up by drawable name in a fixed package. An unknown name gives
        // 0, which ImageUtil treats as no placeholder.
        ImageUtil.setImage(mainView.findViewById(R.id.image), requireContext(), image,
                getResources().getIdentifier(placeholder, "drawable", "com.zensator.ZielenToZycie"));
        ImageView iconView = mainView.findViewById(R.id.icon);
        changeVisibility(showIconInDetails, iconView);
        // The icon gets no placeholder, so until its download finishes it keeps the drawable the
        // layout gave it.
        if (showIconInDetails) ImageUtil.setImage(iconView, requireContext(), icon, 0);
    }

    public void changeVisibility(boolean visible, View view) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * With a null base URL the HTML loads as about:blank. The body is loaded before the attachment
     * check, so a null list still shows it.
     */
    public void setWebViewData(String content, List<Attachment> attachments) {
        ((WebView) mainView.findViewById(R.id.webView)).loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        LinearLayout attachmentList = mainView.findViewById(R.id.attachmentList);
        if (attachments == null) return;
        for (Attachment attachment : attachments) {
            View row = getLayoutInflater().inflate(R.layout.attachments, attachmentList, false);
            ((TextView) row.findViewById(R.id.text1)).setText(attachment.getName());
            // The attachment row layout also contains a vote area, which is hidden on every row.
            changeVisibility(false, row.findViewById(R.id.voteContainer));
            // Each lambda captures its own loop variable, so a tap reports the attachment of that
            // row.
            row.setOnClickListener(v -> onAttachmentClick(attachment));
            attachmentList.addView(row);
        }
    }
}
