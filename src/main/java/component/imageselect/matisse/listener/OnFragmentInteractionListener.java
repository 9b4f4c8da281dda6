package component.imageselect.matisse.listener;

/**
 * Implemented by hosts of picker fragments; FragmentBinder takes one.
 */
public interface OnFragmentInteractionListener {
}
