package com.google.android.play.corecommon;

public final class R {

  public final static class style {

    public static final int Theme_PlayCore_Transparent = 2131952510;

    private style() {
    }

  }

  private R() {
  }

}
