package com.galdario.inputmethodcommon;

import android.graphics.drawable.Drawable;

/**
 * Each title and icon setter comes in two forms: one takes a resource id, the other an already
 * resolved value.
 */
public interface InputMethodSettingsInterface {

	public void setInputMethodSettingsCategoryTitle(int resId);
	public void setInputMethodSettingsCategoryTitle(CharSequence title);
	public void setSubtypeEnablerTitle(int resId);
	public void setSubtypeEnablerTitle(CharSequence title);
	public void setSubtypeEnablerIcon(int resId);
	public void setSubtypeEnablerIcon(Drawable drawable);

}
