/*
 * Gives the edit sheet's code typed handles to its views, each resolved once when the binding is
 * built. inflate creates the sheet, attaches it to parent when asked, and hands the root to the
 * private constructor, which fills every field with findViewById. getRoot returns that root.
 * Fields come in numbered groups: eight Dewey inputs, five of which have their own row layout and
 * remove button, and six call number inputs matched by six preview texts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import com.telvatix.elibrary.android.R;

/**
 * View binding of the bibliographic data edit sheet (layout bib_data_edit_sheet): two steps, the
 * bib info form (ISBN, title, author, set name, publisher, Dewey digits, keywords) and the call
 * number step (six call number lines and their preview).
 */
public final class BibDataEditBinding {
    /**
     * Every other field is found under this view, and getRoot returns it.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final ImageView linkStepImg;

    @NonNull
    public final ImageView callNoStepImg;

    @NonNull
    public final ImageView editStepImg;

    /**
     * authorSearchImg, setNameSearchImg and publisherSearchImg match authorTxt, setNameTxt and
     * publisherTxt below by name, and keywordAddImg matches keywordRecycler. The match is by name
     * only; the binding does not link them.
     */
    @NonNull
    public final ImageView authorSearchImg;

    @NonNull
    public final ImageView setNameSearchImg;

    @NonNull
    public final ImageView publisherSearchImg;

    @NonNull
    public final ImageView keywordAddImg;

    @NonNull
    public final ImageView callNoReloadImg;

    @NonNull
    public final LinearLayout bibInfoLayout;

    @NonNull
    public final LinearLayout isbnLayout;

    @NonNull
    public final LinearLayout titleLayout;

    @NonNull
    public final LinearLayout authorLayout;

    @NonNull
    public final LinearLayout setNameLayout;

    @NonNull
    public final LinearLayout setNameSection;

    /**
     * Only Dewey fields 4 to 8 have a layout, as do deweyRemove4 to deweyRemove8. dewey1 to dewey3
     * have neither, so through this binding only the last five digits can be shown, hidden or
     * removed one by one; for example, dewey6 pairs with deweyLayout6 and deweyRemove6.
     */
    @NonNull
    public final LinearLayout deweyLayout4;

    @NonNull
    public final LinearLayout deweyLayout5;

    @NonNull
    public final LinearLayout deweyLayout6;

    @NonNull
    public final LinearLayout deweyLayout7;

    @NonNull
    public final LinearLayout deweyLayout8;

    @NonNull
    public final LinearLayout addDeweyLayout;

    @NonNull
    public final LinearLayout callNoLayout;

    @NonNull
    public final LinearLayout callNoPreviewLayout;

    @NonNull
    public final ImageView deweyRemove4;

    @NonNull
    public final ImageView deweyRemove5;

    @NonNull
    public final ImageView deweyRemove6;

    @NonNull
    public final ImageView deweyRemove7;

    @NonNull
    public final ImageView deweyRemove8;

    /**
     * Label and RequiredTxt pairs exist only for isbn, title, author, setName and dewey;
     * publisher, publisher location, publication year and keywords have no required text here.
     */
    @NonNull
    public final TextView isbnLabel;

    @NonNull
    public final TextView isbnRequiredTxt;

    @NonNull
    public final TextView titleLabel;

    @NonNull
    public final TextView titleRequiredTxt;

    @NonNull
    public final TextView authorLabel;

    @NonNull
    public final TextView authorRequiredTxt;

    @NonNull
    public final TextView setNameLabel;

    @NonNull
    public final TextView setNameRequiredTxt;

    @NonNull
    public final TextView deweyLabel;

    @NonNull
    public final TextView deweyRequiredTxt;

    @NonNull
    public final TextView keywordEmptyTxt;

    @NonNull
    public final TextView callNoLabel;

    @NonNull
    public final TextView callNoPreviewLabel;

    @NonNull
    public final TextView callNoEmptyTxt;

    /**
     * callNoPreview1 to callNoPreview6 match callNoTxt1 to callNoTxt6 by number; nothing in this
     * class copies text between them.
     */
    @NonNull
    public final TextView callNoPreview1;

    @NonNull
    public final TextView callNoPreview2;

    @NonNull
    public final TextView callNoPreview3;

    @NonNull
    public final TextView callNoPreview4;

    @NonNull
    public final TextView callNoPreview5;

    @NonNull
    public final TextView callNoPreview6;

    /**
     * Three save controls are bound, each by its own id: saveTxtBtn is a TextView, while btnSave
     * and btnSaveFinal are Buttons.
     */
    @NonNull
    public final TextView saveTxtBtn;

    @NonNull
    public final TextView typeSingleBtn;

    @NonNull
    public final TextView typeSetBtn;

    @NonNull
    public final EditText isbnTxt;

    @NonNull
    public final EditText titleTxt;

    @NonNull
    public final EditText authorTxt;

    @NonNull
    public final EditText setNameTxt;

    @NonNull
    public final EditText publisherTxt;

    @NonNull
    public final EditText publisherLocationTxt;

    @NonNull
    public final EditText publicationYearTxt;

    @NonNull
    public final EditText dewey1;

    @NonNull
    public final EditText dewey2;

    @NonNull
    public final EditText dewey3;

    @NonNull
    public final EditText dewey4;

    @NonNull
    public final EditText dewey5;

    @NonNull
    public final EditText dewey6;

    @NonNull
    public final EditText dewey7;

    @NonNull
    public final EditText dewey8;

    /**
     * Six call number inputs, the same count as the preview texts above, so line n's input and
     * preview share the number n.
     */
    @NonNull
    public final EditText callNoTxt1;

    @NonNull
    public final EditText callNoTxt2;

    @NonNull
    public final EditText callNoTxt3;

    @NonNull
    public final EditText callNoTxt4;

    @NonNull
    public final EditText callNoTxt5;

    @NonNull
    public final EditText callNoTxt6;

    @NonNull
    public final RecyclerView keywordRecycler;

    /**
     * SwitchMaterial comes from the Material Components library, so the view under
     * aiGeneratedSwitch must be a SwitchMaterial or a subclass.
     */
    @NonNull
    public final SwitchMaterial aiGeneratedSwitch;

    @NonNull
    public final CheckBox dataCollectionCheckBox;

    @NonNull
    public final Button btnSave;

    @NonNull
    public final Button btnSaveFinal;

    /**
     * This field has the same name as the one in ActivityPodcastDetailsBinding, but
     * R.id.progressBar here and R.id.progress_bar there are different ids.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Private; only inflate builds it. Each field is resolved once here, so later reads do no
     * lookup. findViewById searches root and its descendants and returns the first match, so an id
     * used twice in the sheet binds to the first one in tree order.
     */
    private BibDataEditBinding(@NonNull FrameLayout root) {
        this.root = root;
        // The ids here are camelCase, such as R.id.scrollView, while the other bindings in this
        // package use snake_case ids; each name must match bib_data_edit_sheet exactly.
        this.scrollView = root.findViewById(R.id.scrollView);
        // findViewById's generic result is cast to each field's declared type on assignment, so a
        // view of another class under the id throws ClassCastException while the binding is built.
        this.backBtn = root.findViewById(R.id.backBtn);
        this.linkStepImg = root.findViewById(R.id.linkStepImg);
        this.callNoStepImg = root.findViewById(R.id.callNoStepImg);
        this.editStepImg = root.findViewById(R.id.editStepImg);
        this.authorSearchImg = root.findViewById(R.id.authorSearchImg);
        this.setNameSearchImg = root.findViewById(R.id.setNameSearchImg);
        this.publisherSearchImg = root.findViewById(R.id.publisherSearchImg);
        this.keywordAddImg = root.findViewById(R.id.keywordAddImg);
        this.callNoReloadImg = root.findViewById(R.id.callNoReloadImg);
        this.bibInfoLayout = root.findViewById(R.id.bibInfoLayout);
        this.isbnLayout = root.findViewById(R.id.isbnLayout);
        this.titleLayout = root.findViewById(R.id.titleLayout);
        this.authorLayout = root.findViewById(R.id.authorLayout);
        this.setNameLayout = root.findViewById(R.id.setNameLayout);
        this.setNameSection = root.findViewById(R.id.setNameSection);
        this.deweyLayout4 = root.findViewById(R.id.deweyLayout4);
        this.deweyLayout5 = root.findViewById(R.id.deweyLayout5);
        this.deweyLayout6 = root.findViewById(R.id.deweyLayout6);
        this.deweyLayout7 = root.findViewById(R.id.deweyLayout7);
        this.deweyLayout8 = root.findViewById(R.id.deweyLayout8);
        this.addDeweyLayout = root.findViewById(R.id.addDeweyLayout);
        this.callNoLayout = root.findViewById(R.id.callNoLayout);
        this.callNoPreviewLayout = root.findViewById(R.id.callNoPreviewLayout);
        this.deweyRemove4 = root.findViewById(R.id.deweyRemove4);
        this.deweyRemove5 = root.findViewById(R.id.deweyRemove5);
        this.deweyRemove6 = root.findViewById(R.id.deweyRemove6);
        this.deweyRemove7 = root.findViewById(R.id.deweyRemove7);
        this.deweyRemove8 = root.findViewById(R.id.deweyRemove8);
        this.isbnLabel = root.findViewById(R.id.isbnLabel);
        this.isbnRequiredTxt = root.findViewById(R.id.isbnRequiredTxt);
        this.titleLabel = root.findViewById(R.id.titleLabel);
        this.titleRequiredTxt = root.findViewById(R.id.titleRequiredTxt);
        this.authorLabel = root.findViewById(R.id.authorLabel);
        this.authorRequiredTxt = root.findViewById(R.id.authorRequiredTxt);
        this.setNameLabel = root.findViewById(R.id.setNameLabel);
        this.setNameRequiredTxt = root.findViewById(R.id.setNameRequiredTxt);
        this.deweyLabel = root.findViewById(R.id.deweyLabel);
        this.deweyRequiredTxt = root.findViewById(R.id.deweyRequiredTxt);
        this.keywordEmptyTxt = root.findViewById(R.id.keywordEmptyTxt);
        this.callNoLabel = root.findViewById(R.id.callNoLabel);
        this.callNoPreviewLabel = root.findViewById(R.id.callNoPreviewLabel);
        this.callNoEmptyTxt = root.findViewById(R.id.callNoEmptyTxt);
        this.callNoPreview1 = root.findViewById(R.id.callNoPreview1);
        this.callNoPreview2 = root.findViewById(R.id.callNoPreview2);
        this.callNoPreview3 = root.findViewById(R.id.callNoPreview3);
        this.callNoPreview4 = root.findViewById(R.id.callNoPreview4);
        this.callNoPreview5 = root.findViewById(R.id.callNoPreview5);
        this.callNoPreview6 = root.findViewById(R.id.callNoPreview6);
        this.saveTxtBtn = root.findViewById(R.id.saveTxtBtn);
        this.typeSingleBtn = root.findViewById(R.id.typeSingleBtn);
        this.typeSetBtn = root.findViewById(R.id.typeSetBtn);
        this.isbnTxt = root.findViewById(R.id.isbnTxt);
        this.titleTxt = root.findViewById(R.id.titleTxt);
        this.authorTxt = root.findViewById(R.id.authorTxt);
        this.setNameTxt = root.findViewById(R.id.setNameTxt);
        this.publisherTxt = root.findViewById(R.id.publisherTxt);
        this.publisherLocationTxt = root.findViewById(R.id.publisherLocationTxt);
        this.publicationYearTxt = root.findViewById(R.id.publicationYearTxt);
        this.dewey1 = root.findViewById(R.id.dewey1);
        this.dewey2 = root.findViewById(R.id.dewey2);
        this.dewey3 = root.findViewById(R.id.dewey3);
        this.dewey4 = root.findViewById(R.id.dewey4);
        this.dewey5 = root.findViewById(R.id.dewey5);
        this.dewey6 = root.findViewById(R.id.dewey6);
        this.dewey7 = root.findViewById(R.id.dewey7);
        this.dewey8 = root.findViewById(R.id.dewey8);
        this.callNoTxt1 = root.findViewById(R.id.callNoTxt1);
        this.callNoTxt2 = root.findViewById(R.id.callNoTxt2);
        this.callNoTxt3 = root.findViewById(R.id.callNoTxt3);
        this.callNoTxt4 = root.findViewById(R.id.callNoTxt4);
        this.callNoTxt5 = root.findViewById(R.id.callNoTxt5);
        this.callNoTxt6 = root.findViewById(R.id.callNoTxt6);
        this.keywordRecycler = root.findViewById(R.id.keywordRecycler);
        this.aiGeneratedSwitch = root.findViewById(R.id.aiGeneratedSwitch);
        this.dataCollectionCheckBox = root.findViewById(R.id.dataCollectionCheckBox);
        this.btnSave = root.findViewById(R.id.btnSave);
        this.btnSaveFinal = root.findViewById(R.id.btnSaveFinal);
        // The lookups run in declaration order, but none depends on another, so their order does
        // not matter.
        this.progressBar = root.findViewById(R.id.progressBar);
    }

    /**
     * Not an override: this class does not implement ViewBinding, so it cannot be passed where a
     * ViewBinding is expected, even though getRoot has the same shape.
     */
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * The only inflate here takes all three arguments; parent may be null only when attachToParent
     * is false, since addView is called on it otherwise.
     */
    @NonNull
    public static BibDataEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the sheet's own root rather than parent,
        // which the FrameLayout cast below needs.
        View root = inflater.inflate(R.layout.bib_data_edit_sheet, parent, false);
        if (attachToParent) {
            // The sheet is added before the binding is built, so if the cast below fails, the
            // sheet stays attached to parent.
            parent.addView(root);
        }
        // The cast requires the sheet's root view to be a FrameLayout.
        return new BibDataEditBinding((FrameLayout) root);
    }
}
