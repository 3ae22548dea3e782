/*
 * A frame layout that inflates item_guess_header into itself and exposes its code header and
 * notice view as public fields for callers to fill; GuessOpenAdapter shows it as its first row.
 */
package com.snail.android.lucky.playbiz.ui.guess;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.snail.android.lucky.playbiz.R;
import com.snail.android.lucky.playbiz.ui.view.GuessCodeHeader;
import com.snail.android.lucky.playbiz.ui.view.LSNoticeView;

public final class GuessHeaderView extends FrameLayout {
    public GuessCodeHeader codeHeader;
    public LSNoticeView noticeView;

    public GuessHeaderView(@NonNull Context context) {
        super(context);
        // Inflating with this as the root adds the layout's children directly, so the lookups
        // below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.item_guess_header, this);

        codeHeader = (GuessCodeHeader) findViewById(R.id.guess_code_header);
        noticeView = (LSNoticeView) findViewById(R.id.guess_notice_view);
    }
}
