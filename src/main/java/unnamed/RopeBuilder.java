/*
 * Collects ByteString pieces on a stack so that joining them yields a balanced rope: balanced
 * pieces are pushed or merged with smaller neighbours by depth, and unbalanced ropes are split
 * into their halves first.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.RopeByteString;

import java.util.ArrayDeque;
import java.util.Arrays;

public final class RopeBuilder {
	public final ArrayDeque pieces;

	/**
	 * Both branches create an empty stack, so type does not change behaviour.
	 */
	public RopeBuilder(int type) {
		switch(type) {
		default: {
			this.pieces = new ArrayDeque();
			return;
		}
		case 1: {
			this.pieces = new ArrayDeque();
			return;
		}
		}
	}

	public void append(ByteString string) {
		if (string.isBalanced()) {
			// Depth bin: index of the largest minimum length not above the size
			int depth = Arrays.binarySearch(RopeByteString.minLengthByDepth, string.size());
			// A miss returns minus the insertion point minus 1; these two steps turn that into the
			// insertion point minus 1. Insertion point 3 gives -4, then -3, then depth 2.
			if (depth < 0) {
				depth++;
				depth = -depth - 1;
			}
			int minLength = RopeByteString.minLength(depth + 1);
			ArrayDeque stack = this.pieces;
			// A merge happens only when the top piece is shorter than the next depth's minimum;
			// otherwise the string is pushed alone.
			if (!stack.isEmpty() && ((ByteString) stack.peek()).size() < minLength) {
				int limit = RopeByteString.minLength(depth);
				ByteString newLeft = (ByteString) stack.pop();
				while (!stack.isEmpty() && ((ByteString) stack.peek()).size() < limit) {
					ByteString newLeft2 = (ByteString) stack.pop();
					newLeft = new RopeByteString(newLeft2, newLeft);
				}
				RopeByteString combined = new RopeByteString(newLeft, string);
				// Keeps folding stack pieces into the combined rope until the top is at least the
				// minimum length for the depth after the new total's depth.
				while (!stack.isEmpty()) {
					int depth2 = Arrays.binarySearch(RopeByteString.minLengthByDepth, combined.totalLength);
					if (depth2 < 0) {
						depth2++;
						depth2 = -depth2 - 1;
					}
					int requiredSize = RopeByteString.minLength(depth2 + 1);
					if (((ByteString) stack.peek()).size() >= requiredSize) {
						break;
					}
					ByteString left2 = (ByteString) stack.pop();
					combined = new RopeByteString(left2, combined);
				}
				stack.push(combined);
				return;
			}
			stack.push(string);
			return;
		}
		if (string instanceof RopeByteString) {
			RopeByteString rope = (RopeByteString) string;
			append(rope.left);
			append(rope.right);
			return;
		}
		Checks.failUnexpectedType(string.getClass(), "Has a new type of ByteString been created? Found ");
	}
}
