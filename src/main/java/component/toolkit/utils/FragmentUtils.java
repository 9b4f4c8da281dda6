/*
 * Defines a tree node pairing a Fragment with its child nodes, whose toString prints the
 * fragment's simple class name followed by its children or the text no child.
 */
package component.toolkit.utils;

import androidx.fragment.app.Fragment;

import java.util.List;

public class FragmentUtils {

    private FragmentUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static class FragmentNode {
        Fragment           fragment;
        List<FragmentNode> children;

        @Override
        public String toString() {
            // Children print through their own toString, so nested nodes are written out
            // recursively under their parent.
            return fragment.getClass().getSimpleName() + "->" +
                    ((children == null || children.isEmpty()) ? "no child" : children.toString());
        }
    }

    public interface OnBackClickListener{

    }
    private static class Args{


    }
}
