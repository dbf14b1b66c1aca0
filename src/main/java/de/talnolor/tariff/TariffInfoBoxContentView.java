/*
 * A box that shows one tariff info definition: header text with message icons, an optional icon,
 * description, a from-to pair and a subline. setTariffInfoBox fills every part from the definition
 * and hides each part whose value is missing. At the same time it builds one accessibility
 * description from the shown texts, in the order header, description, from-to, subline. The child
 * views come from initViews, which both constructors run.
 */
package de.talnolor.tariff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.talnolor.android.R;
import de.talnolor.ui.view.TextViewWithIcons;
import de.talnolor.utils.GraphicUtils;
import de.talnolor.utils.TariffUtils;
import de.talnolor.utils.ViewUtils;

import talnolor.IconResolver;
import talnolor.IconRepository;

public class TariffInfoBoxContentView extends ConstraintLayout {

    public TextViewWithIcons headerView;
    public TextView descriptionView;
    public ImageView iconView;
    public TextView fromView;
    public TextView toView;
    public TextView sublineView;

    /**
     * Rebuilt from scratch on each setTariffInfoBox call, so texts from an earlier definition
     * never carry over.
     */
    public StringBuilder contentDescription;

    public TariffInfoBoxContentView(Context context) {
        super(context);
        initViews();
    }

    public TariffInfoBoxContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_tariff_info_content, this);
        iconView = findViewById(R.id.image_tariff_info_icon);
        headerView = findViewById(R.id.header_box_text_with_icons);
        descriptionView = findViewById(R.id.text_tariff_info_desc);
        fromView = findViewById(R.id.text_tariff_info_from);
        toView = findViewById(R.id.text_tariff_info_to);
        sublineView = findViewById(R.id.text_tariff_info_subline);
    }

    /**
     * Defaults to multi-line display.
     */
    public void setTariffInfoBox(@NonNull TariffInfoBoxDefinition infobox, String headerKey) {
        setTariffInfoBox(infobox, headerKey, false);
    }

    public void setTariffInfoBox(@NonNull TariffInfoBoxDefinition infobox, String headerKey, boolean singleLine) {
        // Single-line mode caps both the header and the description at one line and switches the
        // header to its own text style.
        headerView.setMaxLines(singleLine ? 1 : Integer.MAX_VALUE);

        //Messages
        IconRepository mp = IconRepository.getInstance(getContext());
        IconResolver ir = new IconResolver(getContext(), mp.getMessages(headerKey), infobox);
        headerView.setIconsByResIds(ir.icons);
        if (singleLine)
            headerView.setTextAppearance(R.style.HaCon_Text_Tariff_Header);

        //Icon
        boolean iconIsValid = infobox.getIcon() != null;
        if (iconIsValid) {
            String resName = "haf_" + infobox.getIcon();
            // An icon such as "bus" becomes haf_bus without lower-casing, and the generic tariff
            // drawable is passed as the default id.
            int resId = GraphicUtils.getIconResIdByName(getContext(), resName, R.drawable.haf_tariff_generic);
            iconView.setImageResource(resId);
        }
        ViewUtils.setVisible(iconView, iconIsValid);

        //Content Description
        contentDescription = new StringBuilder();

        //Header
        String header = infobox.getName();
        boolean headerIsValid = header != null;
        if (headerIsValid) {
            // Java evaluates the append of the header before its argument, so the end symbol is
            // computed from content that already contains the header. The same holds for every
            // later part.
            contentDescription.append(header).append(TariffUtils.getContentDescEndSymbol(contentDescription));
        }
        if (headerView != null) {
            headerView.setText(infobox.getName());
        }
        // The header stays visible without a name when there are message icons to show. Otherwise
        // it collapses with GONE and takes no space.
        ViewUtils.setVisible(headerView, headerIsValid || ir.icons.size() > 0, View.GONE);

        //Description
        String description = infobox.getDescription();
        boolean descriptionIsValid = description != null;
        if (descriptionIsValid) {
            descriptionView.setText(description);
            contentDescription.append(description).append(TariffUtils.getContentDescEndSymbol(contentDescription));
        }
        ViewUtils.setVisible(descriptionView, descriptionIsValid);
        descriptionView.setSingleLine(singleLine);

        //From - To
        boolean fromToIsValid = infobox.getFromSection() != null && infobox.getToSection() != null;
        if (fromToIsValid) {
            fromView.setText(infobox.getFromSection());
            toView.setText(infobox.getToSection());
            String fromToText = getContext().getString(R.string.haf_descr_from_to, infobox.getFromSection(), infobox.getToSection());
            contentDescription.append(fromToText).append(TariffUtils.getContentDescEndSymbol(contentDescription));

            findViewById(R.id.group_from_to).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.group_from_to).setVisibility(View.GONE);
        }

        //Subline
        String subline = infobox.getSubline();
        // Visibility is read back after the text is set, so the subline joins the description
        // exactly when the helper chose to show it.
        ViewUtils.setTextAndVisibility(sublineView, subline);
        if (ViewUtils.isVisible(sublineView)) {
            contentDescription.append(subline).append(TariffUtils.getContentDescEndSymbol(contentDescription));
        }

        // For example, a header "Zone A" and a description "2 hours" yield both texts in that
        // order, each followed by its end symbol.
        setContentDescription(contentDescription.toString());

    }
}
