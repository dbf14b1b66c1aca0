/*
 * A full-width caption view for a tariff group. On construction it inflates either the simple or
 * the regular caption layout, chosen by the app's tariff layout mode, and looks up its child
 * views. Callers then fill it through setters for caption text, group icon, message icons and
 * description. findViewById yields null for an id the inflated layout lacks, so each child
 * reference may be null and the setters check before use.
 */
package de.talnolor.tariff;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.data.MessageHolder;
import de.talnolor.ui.view.TextViewWithIcons;
import de.talnolor.utils.GraphicUtils;
import de.talnolor.utils.ViewUtils;

import talnolor.IconResolver;
import talnolor.IconRepository;

import java.util.Locale;

public class TariffCaptionView extends FrameLayout {

    @Nullable
    public TextViewWithIcons textWithIcons;
    @Nullable
    public View captionContainer;
    @Nullable
    public ImageView tariffGroupIcon;
    @Nullable
    public TextView tariffGroupDesc;
    @Nullable
    public View dividerTop;
    @Nullable
    public View dividerBottom;

    public TariffCaptionView(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // SIMPLE mode picks the simple caption layout and any other mode picks the regular one.
        // Inflating with attach set to true adds the layout's root as a child of this FrameLayout.
        int layoutId = MainConfig.getInstance().getTariffLayoutMode() == MainConfig.TariffLayoutMode.SIMPLE ? R.layout.haf_view_tariff_caption_simple : R.layout.haf_view_tariff_caption;
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);

        textWithIcons = findViewById(R.id.textWithMessagingIcons);
        tariffGroupIcon = findViewById(R.id.image_tariffgroup_icon);
        tariffGroupDesc = findViewById(R.id.text_tariff_group_desc);
        dividerTop = findViewById(R.id.divider_top_tariff_caption_simple);
        dividerBottom = findViewById(R.id.divider_bottom_tariff_caption_simple);
        captionContainer = findViewById(R.id.container_tariff_caption);
    }

    /**
     * The container is shown only for non-empty text, but the text view stays visible for any
     * non-null caption. For example, an empty string hides the container yet leaves the text view
     * visible.
     */
    public void setCaptionText(CharSequence caption) {
        if(captionContainer != null) {
            ViewUtils.setVisible(captionContainer, !TextUtils.isEmpty(caption));
        }
        if(textWithIcons != null) {
            ViewUtils.setVisible(textWithIcons, caption != null);
            textWithIcons.setText(caption);
        }
    }


    /**
     * The name is lower-cased with the root locale and prefixed, so "Bus" looks up haf_bus. If no
     * drawable resolves (id not positive), the icon's visibility is left as it was; a null name
     * hides it.
     */
    public void setIcon(@Nullable String resName) {
        if (resName != null) {
            String icon = "haf_" + resName.toLowerCase(Locale.ROOT);
            int resId = GraphicUtils.getDrawableResByName(getContext(), icon);
            if (resId > 0 && tariffGroupIcon != null) {
                ViewUtils.setVisible(tariffGroupIcon, true);
                tariffGroupIcon.setImageResource(resId);
            }
        } else {
            ViewUtils.setVisible(tariffGroupIcon, false);
        }
    }

    /**
     * Builds icons from the messages stored under the fare-set header key together with the given
     * holder, and hands their resource ids to the text view.
     */
    public void setMessages(MessageHolder tariff) {
        if (textWithIcons != null) {
            IconRepository mp = IconRepository.getInstance(getContext());
            IconResolver ir = new IconResolver(getContext(), mp.getMessages("TariffDetailsFareSetHeaderInfo"), tariff);
            textWithIcons.setIconsByResIds(ir.icons);
        }
    }

    /**
     * Null and empty text both hide the description view.
     */
    public void setTextDescription(String text) {
        boolean visibility = text != null && !text.isEmpty();
        if (visibility && tariffGroupDesc != null) {
            tariffGroupDesc.setText(text);
        }
        ViewUtils.setVisible(tariffGroupDesc, visibility);
    }
}
