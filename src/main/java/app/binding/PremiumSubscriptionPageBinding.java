/*
 * Binds the views of one fixed layout resource to typed fields, so callers can read them without
 * doing their own lookups. Callers either inflate the layout through inflate, which then calls
 * bind, or pass an already inflated root straight to bind. bind looks up twenty views by id below
 * the root in a fixed order. It stops at the first one that is absent and turns that id into a
 * readable name for the exception message. Only when every lookup succeeds is the instance built,
 * so each public field holds a view once construction finishes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldezo.mono4.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds no state besides the view references set once in the constructor; every field is final and
 * the class cannot be subclassed.
 */
public final class PremiumSubscriptionPageBinding {
  /**
   * The root passed to bind, kept private and handed out through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TableLayout blockDescription;

  @NonNull
  public final LinearLayout blockTitle;

  @NonNull
  public final ImageView subscriptionImage;

  /**
   * The four rows are bound as TableRow, so the views carrying these ids must be TableRow
   * instances or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final TableRow fullSettingsRow;

  @NonNull
  public final TableRow separatorRow;

  @NonNull
  public final TableRow sumRow;

  @NonNull
  public final TableRow tipsRow;

  @NonNull
  public final ImageView separatorSubtitle;

  @NonNull
  public final TextView descriptionFullSettings;

  @NonNull
  public final TextView descriptionNoAds;

  @NonNull
  public final TextView descriptionPuzzles;

  @NonNull
  public final TextView descriptionTips;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView priceFullSettings;

  @NonNull
  public final TextView priceNoAds;

  @NonNull
  public final TextView pricePremium;

  @NonNull
  public final TextView pricePuzzles;

  @NonNull
  public final TextView priceSum;

  @NonNull
  public final TextView priceTips;

  /**
   * Last in the lookup order, so a layout missing only this view still runs all nineteen earlier
   * lookups before bind throws.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind; it stores the references as given without checking
   * them, relying on bind having rejected every null first.
   */
  private PremiumSubscriptionPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TableLayout blockDescription, @NonNull LinearLayout blockTitle,
      @NonNull ImageView subscriptionImage, @NonNull TableRow fullSettingsRow,
      @NonNull TableRow separatorRow, @NonNull TableRow sumRow, @NonNull TableRow tipsRow,
      @NonNull ImageView separatorSubtitle, @NonNull TextView descriptionFullSettings,
      @NonNull TextView descriptionNoAds, @NonNull TextView descriptionPuzzles,
      @NonNull TextView descriptionTips, @NonNull TextView priceText,
      @NonNull TextView priceFullSettings, @NonNull TextView priceNoAds,
      @NonNull TextView pricePremium, @NonNull TextView pricePuzzles, @NonNull TextView priceSum,
      @NonNull TextView priceTips, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.blockDescription = blockDescription;
    this.blockTitle = blockTitle;
    this.subscriptionImage = subscriptionImage;
    this.fullSettingsRow = fullSettingsRow;
    this.separatorRow = separatorRow;
    this.sumRow = sumRow;
    this.tipsRow = tipsRow;
    this.separatorSubtitle = separatorSubtitle;
    this.descriptionFullSettings = descriptionFullSettings;
    this.descriptionNoAds = descriptionNoAds;
    this.descriptionPuzzles = descriptionPuzzles;
    this.descriptionTips = descriptionTips;
    this.priceText = priceText;
    this.priceFullSettings = priceFullSettings;
    this.priceNoAds = priceNoAds;
    this.pricePremium = pricePremium;
    this.pricePuzzles = pricePuzzles;
    this.priceSum = priceSum;
    this.priceTips = priceTips;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object on every call, the one passed to bind or made by inflate.
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because it is used to add the root; with
   * false, parent may be null.
   */
  @NonNull
  public static PremiumSubscriptionPageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is wanted: a given parent still
    // supplies layout parameters for the root, and the explicit addView below does the attaching,
    // so bind always receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_subscription_page_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout lacks a view, bind throws here, and by then the root may already have been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static PremiumSubscriptionPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // A labelled block stands in for twenty nested ifs: each failed lookup breaks out with id
    // still set to the view it was seeking, and the code after the block can be reached only
    // through such a break.
    missingId: {
      // The id is written before each lookup, not after, so a break reports the missing view
      // rather than the one found before it.
      id = R.id.block_description;
      // findChildViewById searches beneath the root; the cast throws ClassCastException, not the
      // exception below, if the id belongs to a view of another type.
      TableLayout blockDescription = (TableLayout) ViewBindings.findChildViewById(rootView, id);
      if (blockDescription == null) {
        break missingId;
      }

      id = R.id.block_title;
      LinearLayout blockTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.image_subscription;
      ImageView subscriptionImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (subscriptionImage == null) {
        break missingId;
      }

      id = R.id.row_full_settings;
      TableRow fullSettingsRow = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (fullSettingsRow == null) {
        break missingId;
      }

      id = R.id.row_separator;
      TableRow separatorRow = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (separatorRow == null) {
        break missingId;
      }

      id = R.id.row_sum;
      TableRow sumRow = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (sumRow == null) {
        break missingId;
      }

      id = R.id.row_tips;
      TableRow tipsRow = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (tipsRow == null) {
        break missingId;
      }

      id = R.id.separator_subtitle;
      ImageView separatorSubtitle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (separatorSubtitle == null) {
        break missingId;
      }

      id = R.id.text_description_full_settings;
      TextView descriptionFullSettings = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionFullSettings == null) {
        break missingId;
      }

      id = R.id.text_description_no_ads;
      TextView descriptionNoAds = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionNoAds == null) {
        break missingId;
      }

      id = R.id.text_description_puzzles;
      TextView descriptionPuzzles = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionPuzzles == null) {
        break missingId;
      }

      id = R.id.text_description_tips;
      TextView descriptionTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTips == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.text_price_full_settings;
      TextView priceFullSettings = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceFullSettings == null) {
        break missingId;
      }

      id = R.id.text_price_no_ads;
      TextView priceNoAds = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceNoAds == null) {
        break missingId;
      }

      id = R.id.text_price_premium;
      TextView pricePremium = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pricePremium == null) {
        break missingId;
      }

      id = R.id.text_price_puzzles;
      TextView pricePuzzles = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pricePuzzles == null) {
        break missingId;
      }

      id = R.id.text_price_sum;
      TextView priceSum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceSum == null) {
        break missingId;
      }

      id = R.id.text_price_tips;
      TextView priceTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceTips == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout fails only after all
      // twenty children have been found.
      return new PremiumSubscriptionPageBinding((ConstraintLayout) rootView, blockDescription,
          blockTitle, subscriptionImage, fullSettingsRow, separatorRow, sumRow, tipsRow,
          separatorSubtitle, descriptionFullSettings, descriptionNoAds, descriptionPuzzles,
          descriptionTips, priceText, priceFullSettings, priceNoAds, pricePremium, pricePuzzles,
          priceSum, priceTips, titleText);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, if
    // row_sum is absent, the first five lookups pass, id still holds R.id.row_sum, and the message
    // ends with id/row_sum.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, keeping the @NonNull promise on bind and inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
