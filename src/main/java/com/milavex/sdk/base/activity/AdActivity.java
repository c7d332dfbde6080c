package com.milavex.sdk.base.activity;

/** The ad host activity variant for screens with their own window settings (e.g. the landscape one). */
public class AdActivity extends BaseAdActivity {
}
