/*
 * Called only for a segment other than the selected one, before it is highlighted.
 */
package com.brameria.smartaircondition.widget.segmentControl;

/**
 * Told when a segment of a SegmentControl is tapped; returning false keeps the old selection.
 */
public interface SegmentControlListener {
	boolean onSegmentSelected(int selectedSegmentIndex);
}
