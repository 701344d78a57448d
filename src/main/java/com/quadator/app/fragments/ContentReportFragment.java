/*
 * Popup that lets the user report a song, artist, album or playlist. newInstance stores the
 * ValueHolder in the arguments and shows the popup; onCreate reads it back, and onViewCreated
 * closes the popup when none came through. Pressing report works out the item's type and remote
 * id, sends them with the typed comments through ReportRepository, shows a success toast and
 * closes.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadator.app.R;
import com.quadator.app.datarepos.report.ReportRepository;
import com.quadator.app.models.Album;
import com.quadator.app.models.Artist;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.Song;
import com.quadator.app.models.ValueHolder;
import com.quadator.app.views.widgets.ToastBuilder;

import java.util.HashMap;

public class ContentReportFragment extends PopupFragment {

    ValueHolder reportItem;

    @Bind(R.id.report_comments)
    EditText commentsView;

    /**
     * Returns nothing: it creates the popup and shows it on the given FragmentManager itself.
     */
    public static void newInstance(FragmentManager fm, ValueHolder target) {
        ContentReportFragment f = new ContentReportFragment();
        Bundle args = new Bundle();
        args.putSerializable("item", target);
        f.setArguments(args);
        f.showPopup(fm);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            reportItem = (ValueHolder) getArguments().getSerializable("item");
        }
    }

    @OnClick(R.id.btn_report)
    public void onReport() {
        // Both stay empty when the held value is none of the four handled types, and the report is
        // still sent with them.
        String id = "";
        String type = "";
        if (reportItem.getValue() instanceof Song) {
            id = ((Song) (reportItem.getValue())).getRemoteId();
            type = "song";
        } else if (reportItem.getValue() instanceof Artist) {
            id = ((Artist) (reportItem.getValue())).getRemoteId();
            type = "artist";
        } else if (reportItem.getValue() instanceof Album) {
            id = ((Album) (reportItem.getValue())).getRemoteId();
            type = "album";
        } else if (reportItem.getValue() instanceof Playlist) {
            id = ((Playlist) (reportItem.getValue())).getRemoteId();
            type = "playlist";
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("item_type", type);
        params.put("item_id", id);
        // Concatenating with "" turns the editable text into a plain String.
        params.put("comments", "" + commentsView.getText());
        // No callback is passed, so the success toast below appears without waiting for the
        // report's outcome.
        ReportRepository.getInstance().sendReport(params, null);
        ToastBuilder.create(getContext())
                .setMessageResId(R.string.message_content_report_submission_success)
                .show();
        dismiss();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Tapping outside the popup cancels it without sending anything.
        getDialog().setCanceledOnTouchOutside(true);
        return inflater.inflate(R.layout.fragment_report_innapropriate, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (reportItem == null) {
            dismiss();
        }
    }
}
