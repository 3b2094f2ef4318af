/*
 * Holds the phone browser's open folder as an observable PathNode. Nodes form a chain up to the
 * start folder through parent links, and each node's child points to the latest node added below
 * it. The activity observes currentNode and rebuilds the path bar and the listing on each set.
 */
package cn.norvavio.pdf.document.fileBrowse.phoneDocument;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableField;
import android.text.TextUtils;

public final class PhoneViewModel extends AndroidViewModel {
    /**
     * handle current path node.
     */
    public final ObservableField<PathNode> currentNode = new ObservableField<>();

    public PhoneViewModel(Application application) {
        super(application);
    }

    static class PathNode {
        PathNode parent;
        PathNode child;
        String path;

        PathNode(PathNode parent, PathNode child, String path) {
            this.parent = parent;
            this.child = child;
            this.path = path;
        }

        static PathNode addChild(PathNode node, String path) {
            // Any earlier child of the node is overwritten, so only the latest descent is linked
            // downward; back navigation and depth use the parent links.
            return node.child = new PathNode(node, null, path);
        }

        @Override
        public boolean equals(Object o) {
            // Two nodes are equal when their paths are equal; their parent and child links are not
            // compared.
            return o != null && o instanceof PathNode && TextUtils.equals(((PathNode) o).path, path);
        }

        @Override
        public String toString() {
            return path;
        }

        /**
         * Counts the parents above the node. Example: null or the root gives 0, and for root → A →
         * B, B gives 2, which matches the number of breadcrumb views besides the root segment.
         */
        static int getDepth(PathNode node) {
            int depth = 0;
            while (true) {
                if (node == null) {
                    break;
                }
                node = node.parent;
                if (node == null) {
                    break;
                } else {
                    depth++;
                }
            }
            return depth;
        }
    }
}
