/*
 * Binds the views of one layout with two radio choices, price rows and a subscribe button to typed
 * fields, built through inflate or from an existing root via bind. bind looks up twenty views by
 * id below the root in a fixed order and throws at the first absent one, naming it in the message.
 * Only if all are found is the root cast to LinearLayout and the instance built, so each public
 * field holds a view afterwards. Many ids here also appear in the other page binding; each binding
 * resolves them only within its own root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seldezo.mono4.R;

import androidx.viewbinding.ViewBindings;

/**
 * Unchanging after construction: every field is final and set once from the views bind found.
 */
public final class StoreSubscriptionsBinding {
  /**
   * Kept private and returned by getRoot; it is cast from bind's argument only after all lookups
   * succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button subscribeButton;

  /**
   * The buttons are looked up before their group, so a layout missing both a button and the group
   * reports the button.
   */
  @NonNull
  public final RadioButton premiumRadio;

  @NonNull
  public final RadioButton puzzlesRadio;

  @NonNull
  public final RadioGroup subscriptionsGroup;

  @NonNull
  public final TableRow fullSettingsRow;

  @NonNull
  public final TableRow separatorRow;

  @NonNull
  public final TableRow sumRow;

  @NonNull
  public final TableRow tipsRow;

  @NonNull
  public final TextView descriptionFullSettings;

  @NonNull
  public final TextView descriptionNoAds;

  @NonNull
  public final TextView descriptionPuzzles;

  @NonNull
  public final TextView descriptionTips;

  @NonNull
  public final TextView headerText;

  /**
   * Bound as a TextView like the price fields; a view of another type under this id makes the cast
   * in bind throw ClassCastException.
   */
  @NonNull
  public final TextView premiumTooltip;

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
   * Private; instances come only from bind, which has already rejected every null it passes here.
   */
  private StoreSubscriptionsBinding(@NonNull LinearLayout rootView, @NonNull Button subscribeButton,
      @NonNull RadioButton premiumRadio, @NonNull RadioButton puzzlesRadio,
      @NonNull RadioGroup subscriptionsGroup, @NonNull TableRow fullSettingsRow,
      @NonNull TableRow separatorRow, @NonNull TableRow sumRow, @NonNull TableRow tipsRow,
      @NonNull TextView descriptionFullSettings, @NonNull TextView descriptionNoAds,
      @NonNull TextView descriptionPuzzles, @NonNull TextView descriptionTips,
      @NonNull TextView headerText, @NonNull TextView premiumTooltip,
      @NonNull TextView priceFullSettings, @NonNull TextView priceNoAds,
      @NonNull TextView pricePremium, @NonNull TextView pricePuzzles, @NonNull TextView priceSum,
      @NonNull TextView priceTips) {
    this.rootView = rootView;
    this.subscribeButton = subscribeButton;
    this.premiumRadio = premiumRadio;
    this.puzzlesRadio = puzzlesRadio;
    this.subscriptionsGroup = subscriptionsGroup;
    this.fullSettingsRow = fullSettingsRow;
    this.separatorRow = separatorRow;
    this.sumRow = sumRow;
    this.tipsRow = tipsRow;
    this.descriptionFullSettings = descriptionFullSettings;
    this.descriptionNoAds = descriptionNoAds;
    this.descriptionPuzzles = descriptionPuzzles;
    this.descriptionTips = descriptionTips;
    this.headerText = headerText;
    this.premiumTooltip = premiumTooltip;
    this.priceFullSettings = priceFullSettings;
    this.priceNoAds = priceNoAds;
    this.pricePremium = pricePremium;
    this.pricePuzzles = pricePuzzles;
    this.priceSum = priceSum;
    this.priceTips = priceTips;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root object on every call.
    return rootView;
  }

  @NonNull
  public static StoreSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root, not parent; parent, if given, still
    // supplies layout parameters, and addView below attaches when asked.
    View root = inflater.inflate(R.layout.fragment_store_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind may throw here after the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static StoreSubscriptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // id is written before each lookup so a break leaves it naming the view that was not found.
      id = R.id.button_subscribe;
      // findChildViewById searches beneath the root, so the root's own id does not count as a
      // match.
      Button subscribeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.radio_button_premium;
      RadioButton premiumRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (premiumRadio == null) {
        break missingId;
      }

      id = R.id.radio_button_puzzles;
      RadioButton puzzlesRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (puzzlesRadio == null) {
        break missingId;
      }

      id = R.id.radio_group_subscriptions;
      RadioGroup subscriptionsGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsGroup == null) {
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

      id = R.id.text_header;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.text_premium_tooltip;
      TextView premiumTooltip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (premiumTooltip == null) {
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

      // The root cast comes last, so a root that is not a LinearLayout fails only after all twenty
      // children are found.
      return new StoreSubscriptionsBinding((LinearLayout) rootView, subscribeButton, premiumRadio,
          puzzlesRadio, subscriptionsGroup, fullSettingsRow, separatorRow, sumRow, tipsRow,
          descriptionFullSettings, descriptionNoAds, descriptionPuzzles, descriptionTips, headerText,
          premiumTooltip, priceFullSettings, priceNoAds, pricePremium, pricePuzzles, priceSum,
          priceTips);
    }
    // For example, if text_header is absent, the first twelve lookups pass, id still holds
    // R.id.text_header, and getResourceName yields its package:id/text_header form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, keeping the @NonNull promise on bind and inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
