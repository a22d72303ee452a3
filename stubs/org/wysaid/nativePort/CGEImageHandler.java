// Stand-in for the image handler of org.wysaid's GL filter library, which no registry here serves
// and whose native renderer can't load here: it keeps the last intensity of each step of the chain.
package org.wysaid.nativePort;

import java.util.HashMap;
import java.util.Map;

public class CGEImageHandler {
    private final Map<Integer, Float> intensities = new HashMap<>();

    public void setFilterIntensityAtIndex(float intensity, int index, boolean shouldProcess) {
        intensities.put(index, intensity);
        if (shouldProcess) {
            processFilters();
        }
    }

    /** Nothing is rendered here: the image needs no reverting. */
    public void revertImage() {
    }

    /** Nothing is rendered here: the filters need no processing. */
    public void processFilters() {
    }
}
