/*
 * Declares the typed view holder for the password-change layout. It exposes the save button,
 * header and three password EditTexts as final references, and holds a ChangePasswordVo and a
 * ChangePasswordHandler as bindable variables. The getters only return those fields, while
 * subclasses supply the setters that store them and schedule a rebind. Every static inflate and
 * bind overload ends in the base binding's inflateInternal or bind with R.layout.changepwd, so the
 * resulting object always wraps that layout.
 */
package com.fenvarix.avenueapothecary.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.wacclientlib.handlers.ChangePasswordHandler;
import com.fenvarix.wacclientlib.pojos.ChangePasswordVo;

public abstract class ChangepwdBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final Header header;

  @NonNull
  public final EditText txtConfirmNewPassword;

  @NonNull
  public final EditText txtCurrentPassword;

  @NonNull
  public final EditText txtNewPassword;

  /**
   * Stays null until setChangePasswordVo is called, so getChangePasswordVo can return null on a
   * freshly inflated binding.
   */
  @Bindable
  protected ChangePasswordVo mChangePasswordVo;

  @Bindable
  protected ChangePasswordHandler mChangePasswordHandler;

  /**
   * Receives views already located in the inflated tree, plus the number of observable objects the
   * binding tracks. The views are stored as given, with no null check.
   */
  protected ChangepwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, Header header, EditText txtConfirmNewPassword, EditText txtCurrentPassword,
      EditText txtNewPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.header = header;
    this.txtConfirmNewPassword = txtConfirmNewPassword;
    this.txtCurrentPassword = txtCurrentPassword;
    this.txtNewPassword = txtNewPassword;
  }

  public abstract void setChangePasswordVo(@Nullable ChangePasswordVo changePasswordVo);

  @Nullable
  public ChangePasswordVo getChangePasswordVo() {
    return mChangePasswordVo;
  }

  public abstract void setChangePasswordHandler(@Nullable ChangePasswordHandler changePasswordHandler);

  @Nullable
  public ChangePasswordHandler getChangePasswordHandler() {
    return mChangePasswordHandler;
  }

  @NonNull
  public static ChangepwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChangepwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ChangepwdBinding)ViewDataBinding.<ChangepwdBinding>inflateInternal(inflater, R.layout.changepwd, root, attachToRoot, component);
  }

  @NonNull
  public static ChangepwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChangepwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated root is not added to any
    // container and the caller must attach binding.getRoot() itself.
    return (ChangepwdBinding)ViewDataBinding.<ChangepwdBinding>inflateInternal(inflater, R.layout.changepwd, null, false, component);
  }

  public static ChangepwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChangepwdBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the changepwd layout, since the layout id is passed along with it.
    return (ChangepwdBinding)bind(component, view, R.layout.changepwd);
  }
}
