package app.fragment;

import component.imageselect.matisse.listener.OnFragmentInteractionListener;

/**
 * Static holder only; bindListener keeps no reference to the listener.
 */
public final class FragmentBinder {

  /** Does nothing with the given listener. */
  public static void bindListener(OnFragmentInteractionListener listener) {
  }
}
