/*
 * Typed view binding for R.layout.activity_bind_phone_number. The inflate overloads create the
 * view tree and pass its root to bind, which looks up seventeen required views by id and fails on
 * the first one missing. The thirteen views kept as public final fields, plus the ConstraintLayout
 * root returned by getRoot, give callers direct access to the widgets without their own
 * findViewById calls. Nothing changes after construction, so a binding stays tied to the one view
 * tree it was built from.
 */
package com.tellatec.passservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.passservice.R;
import com.tellatec.uicomponent.CommonHeaderView;

public final class ActivityBindPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is assigned once in the constructor, from a lookup that bind has
   * already checked for null, so readers never need a null check.
   */
  @NonNull
  public final AppCompatEditText etIdentify;

  @NonNull
  public final AppCompatEditText etNumInput;

  @NonNull
  public final AppCompatImageView ivDeleteNum;

  @NonNull
  public final CommonHeaderView loginUserHeader;

  @NonNull
  public final AppCompatCheckBox passCheckBox;

  @NonNull
  public final AppCompatTextView tvAgreement;

  @NonNull
  public final AppCompatTextView tvIdentifyGet;

  @NonNull
  public final TextView tvLoginCommon;

  @NonNull
  public final AppCompatTextView tvNumType;

  @NonNull
  public final AppCompatTextView tvVoiceCode;

  @NonNull
  public final AppCompatTextView tvVoiceCodeLeft;

  @NonNull
  public final View vLineOne;

  @NonNull
  public final View vLineTwo;

  /**
   * ivArrow, ivEye, llAgree and tvAgree are accepted only so bind can insist they
   * exist; they are not stored.
   */
  private ActivityBindPhoneNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etIdentify, @NonNull AppCompatEditText etNumInput,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivDeleteNum,
      @NonNull AppCompatImageView ivEye, @NonNull LinearLayout llAgree,
      @NonNull CommonHeaderView loginUserHeader, @NonNull AppCompatCheckBox passCheckBox,
      @NonNull AppCompatTextView tvAgree, @NonNull AppCompatTextView tvAgreement,
      @NonNull AppCompatTextView tvIdentifyGet, @NonNull TextView tvLoginCommon,
      @NonNull AppCompatTextView tvNumType, @NonNull AppCompatTextView tvVoiceCode,
      @NonNull AppCompatTextView tvVoiceCodeLeft, @NonNull View vLineOne, @NonNull View vLineTwo) {
    this.rootView = rootView;
    this.etIdentify = etIdentify;
    this.etNumInput = etNumInput;
    this.ivDeleteNum = ivDeleteNum;
    this.loginUserHeader = loginUserHeader;
    this.passCheckBox = passCheckBox;
    this.tvAgreement = tvAgreement;
    this.tvIdentifyGet = tvIdentifyGet;
    this.tvLoginCommon = tvLoginCommon;
    this.tvNumType = tvNumType;
    this.tvVoiceCode = tvVoiceCode;
    this.tvVoiceCodeLeft = tvVoiceCodeLeft;
    this.vLineOne = vLineOne;
    this.vLineTwo = vLineTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false and the root is added by hand, so inflate returns the
    // layout's own root for bind instead of parent. With attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_bind_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneNumberBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; when a lookup fails, the break leaves id at that
    // value so the code after the block can name the missing view.
    int id;
    // Labeled block used as an early exit: every successful path ends in the return at the bottom,
    // and any null lookup breaks out to the throw below. The lookups run in a fixed order, so if
    // several views are missing only the first in this order is reported.
    missingId: {
      id = R.id.et_identify;
      // findChildViewById returns null when no view with this id is found. Its result is assigned
      // to the declared widget type, so a view of a different class fails with ClassCastException
      // instead of the missing-id message.
      AppCompatEditText etIdentify = ViewBindings.findChildViewById(rootView, id);
      if (etIdentify == null) {
        break missingId;
      }

      id = R.id.et_num_input;
      AppCompatEditText etNumInput = ViewBindings.findChildViewById(rootView, id);
      if (etNumInput == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_delete_num;
      AppCompatImageView ivDeleteNum = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteNum == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      AppCompatImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.ll_agree;
      LinearLayout llAgree = ViewBindings.findChildViewById(rootView, id);
      if (llAgree == null) {
        break missingId;
      }

      id = R.id.login_user_header;
      CommonHeaderView loginUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (loginUserHeader == null) {
        break missingId;
      }

      id = R.id.passCheckBox;
      AppCompatCheckBox passCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (passCheckBox == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      AppCompatTextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      AppCompatTextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_identify_get;
      AppCompatTextView tvIdentifyGet = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentifyGet == null) {
        break missingId;
      }

      id = R.id.tv_login_common;
      TextView tvLoginCommon = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginCommon == null) {
        break missingId;
      }

      id = R.id.tv_num_type;
      AppCompatTextView tvNumType = ViewBindings.findChildViewById(rootView, id);
      if (tvNumType == null) {
        break missingId;
      }

      id = R.id.tv_voice_code;
      AppCompatTextView tvVoiceCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceCode == null) {
        break missingId;
      }

      id = R.id.tv_voice_code_left;
      AppCompatTextView tvVoiceCodeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceCodeLeft == null) {
        break missingId;
      }

      id = R.id.v_line_one;
      View vLineOne = ViewBindings.findChildViewById(rootView, id);
      if (vLineOne == null) {
        break missingId;
      }

      id = R.id.v_line_two;
      View vLineTwo = ViewBindings.findChildViewById(rootView, id);
      if (vLineTwo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child lookup succeeds, so a wrong
      // root type surfaces here as ClassCastException.
      return new ActivityBindPhoneNumberBinding((ConstraintLayout) rootView, etIdentify, etNumInput,
          ivArrow, ivDeleteNum, ivEye, llAgree, loginUserHeader, passCheckBox, tvAgree, tvAgreement,
          tvIdentifyGet, tvLoginCommon, tvNumType, tvVoiceCode, tvVoiceCodeLeft, vLineOne,
          vLineTwo);
    }
    // getResourceName turns the failing id into its package:type/entry name. For example, if
    // et_num_input is absent, id still equals R.id.et_num_input and the message ends with a name
    // of the form package:id/et_num_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
