/*
 * View binding for R.layout.activity_login with a RelativeLayout root. The inflate overloads build
 * the tree and pass its root to bind, which looks up twenty-two required ids in a fixed order and
 * throws a NullPointerException naming the first one absent. Thirteen of those views are kept as
 * public final fields, with the root available through getRoot. The other nine, such as ll_top,
 * tv_tip and tv_login_title, must exist but are not stored. Unlike ActivityBindPhoneNumberBinding,
 * this binding checks tvNumType and tvVoiceCodeLeft but does not keep them.
 */
package com.tellatec.passservice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tellatec.passservice.R;
import com.tellatec.uicomponent.CommonHeaderView;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * This is the same object bind received, narrowed to RelativeLayout; getRoot returns this exact
   * instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public fields are final and set once in the constructor from non-null lookups, so they never
   * need null checks and always point into this binding's view tree.
   */
  @NonNull
  public final AppCompatEditText etIdentify;

  @NonNull
  public final AppCompatEditText etNumInput;

  @NonNull
  public final AppCompatImageView ivDeleteNum;

  @NonNull
  public final AppCompatImageView ivWxLogin;

  @NonNull
  public final CommonHeaderView loginUserHeader;

  @NonNull
  public final LinearLayout loginVoiceLl;

  @NonNull
  public final AppCompatCheckBox passCheckBox;

  @NonNull
  public final AppCompatTextView tvAgreement;

  @NonNull
  public final AppCompatTextView tvIdentifyGet;

  @NonNull
  public final TextView tvLoginCommon;

  @NonNull
  public final AppCompatTextView tvVoiceCode;

  @NonNull
  public final View vLineOne;

  @NonNull
  public final View vLineTwo;

  /**
   * Takes all twenty-two looked-up views plus the root, but stores only the thirteen that have
   * fields. ivArrow, ivEye, llAgree, llTop, tvAgree, tvLoginTitle, tvNumType, tvTip and
   * tvVoiceCodeLeft are discarded once bind has proven they exist.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText etIdentify, @NonNull AppCompatEditText etNumInput,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivDeleteNum,
      @NonNull AppCompatImageView ivEye, @NonNull AppCompatImageView ivWxLogin,
      @NonNull LinearLayout llAgree, @NonNull LinearLayout llTop,
      @NonNull CommonHeaderView loginUserHeader, @NonNull LinearLayout loginVoiceLl,
      @NonNull AppCompatCheckBox passCheckBox, @NonNull AppCompatTextView tvAgree,
      @NonNull AppCompatTextView tvAgreement, @NonNull AppCompatTextView tvIdentifyGet,
      @NonNull TextView tvLoginCommon, @NonNull AppCompatTextView tvLoginTitle,
      @NonNull AppCompatTextView tvNumType, @NonNull AppCompatTextView tvTip,
      @NonNull AppCompatTextView tvVoiceCode, @NonNull AppCompatTextView tvVoiceCodeLeft,
      @NonNull View vLineOne, @NonNull View vLineTwo) {
    this.rootView = rootView;
    this.etIdentify = etIdentify;
    this.etNumInput = etNumInput;
    this.ivDeleteNum = ivDeleteNum;
    this.ivWxLogin = ivWxLogin;
    this.loginUserHeader = loginUserHeader;
    this.loginVoiceLl = loginVoiceLl;
    this.passCheckBox = passCheckBox;
    this.tvAgreement = tvAgreement;
    this.tvIdentifyGet = tvIdentifyGet;
    this.tvLoginCommon = tvLoginCommon;
    this.tvVoiceCode = tvVoiceCode;
    this.vLineOne = vLineOne;
    this.vLineTwo = vLineTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added by hand, so the returned view is the layout root
    // that bind expects; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break it still names the view that was absent.
    int id;
    // Every lookup that returns null breaks out of this labeled block to the throw below; the
    // return is reached only when all twenty-two succeed. For example, if ll_top is the only
    // missing id, the seven lookups before it succeed, id is left at R.id.ll_top, and the message
    // names ll_top.
    missingId: {
      id = R.id.et_identify;
      // A view found under this id but of another class fails with ClassCastException on this
      // assignment, not with the missing-id message.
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

      id = R.id.iv_wx_login;
      AppCompatImageView ivWxLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivWxLogin == null) {
        break missingId;
      }

      id = R.id.ll_agree;
      LinearLayout llAgree = ViewBindings.findChildViewById(rootView, id);
      if (llAgree == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.login_user_header;
      CommonHeaderView loginUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (loginUserHeader == null) {
        break missingId;
      }

      id = R.id.login_voice_ll;
      LinearLayout loginVoiceLl = ViewBindings.findChildViewById(rootView, id);
      if (loginVoiceLl == null) {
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

      id = R.id.tv_login_title;
      AppCompatTextView tvLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      id = R.id.tv_num_type;
      AppCompatTextView tvNumType = ViewBindings.findChildViewById(rootView, id);
      if (tvNumType == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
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

      // The root is cast to RelativeLayout only here, after all lookups, so a root of the wrong
      // type is detected last.
      return new ActivityLoginBinding((RelativeLayout) rootView, etIdentify, etNumInput, ivArrow,
          ivDeleteNum, ivEye, ivWxLogin, llAgree, llTop, loginUserHeader, loginVoiceLl, passCheckBox,
          tvAgree, tvAgreement, tvIdentifyGet, tvLoginCommon, tvLoginTitle, tvNumType, tvTip,
          tvVoiceCode, tvVoiceCodeLeft, vLineOne, vLineTwo);
    }
    // getResourceName gives the id's full package:type/entry name, for example ending in
    // id/ll_top, which is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
