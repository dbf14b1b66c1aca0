package de.talnolor.utils.livedata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

/**
 * A combination of {@link LiveData}s with an applied bit operation.
 * By default {@link AndOperation}, which means all connected {@link LiveData}s need to be true
 * to set the {@link BitOperationLiveData} to true.
 *
 * E.g.:
 * If the underlying livedata of the first observer is set to true, but the second one to false,
 * then the container {@link BitOperationLiveData} is also set to false.
 */
public class BitOperationLiveData extends MediatorLiveData<Boolean> {

    /**
     * @see AndOperation
     */
    @NonNull private final BitOperator operator;
    /**
     * One slot per source, in constructor argument order. Slots start false, so a source that has
     * not reported yet counts as false in the operation.
     */
    @NonNull private final boolean[] values;

    /**
     * Create a new {@link BitOperationLiveData} with Bit operation {@link AndOperation}.
     *
     * @param liveDatas - Underlying Observed {@link LiveData}s
     */
    @SafeVarargs
    public BitOperationLiveData(@NonNull LiveData<Boolean>... liveDatas) {
        this(new AndOperation(), liveDatas);
    }

    /**
     * Create a new {@link BitOperationLiveData}.
     *
     * @param operator  - {@link BitOperator} which defines the Bit Operation. E.g.: {@link AndOperation}, {@link OrOperation}
     * @param liveDatas - Underlying Observed {@link LiveData}s
     */
    @SafeVarargs
    public BitOperationLiveData(@NonNull BitOperator operator, @NonNull LiveData<Boolean>... liveDatas) {
        this.operator = operator;
        values = new boolean[liveDatas.length];

        // The index ties each observer to its own slot, so a change from one source overwrites
        // only that source's entry.
        int index = 0;

        for (LiveData<Boolean> liveData : liveDatas) {
            addSource(liveData, new AndObserver(index));
            index++;
        }
    }

    /**
     * Interface which does the actual Bit Operation
     */
    public interface BitOperator {
        /**
         * Do the actual operation.
         *
         * @param values The Boolean values to do the operation on.
         * @return the result
         */
        boolean bitOperation(boolean[] values);
    }

    /**
     * Simple operation which sets output to true only if all inputs are true.
     * (AND)
     */
    public static class AndOperation implements BitOperator {

        @Override
        public boolean bitOperation(boolean[] values) {
            // With an empty array the loop never runs, so the result is true.
            for (boolean value : values) {
                if (!value) return false;
            }
            return true;
        }
    }

    /**
     * Simple operation which sets output to true if any input is true.
     * (OR)
     */
    public static class OrOperation implements BitOperator {
        @Override
        public boolean bitOperation(boolean[] values) {
            // With an empty array the loop never runs, so the result is false.
            for (boolean value : values) {
                if (value) return true;
            }
            return false;
        }
    }

    /**
     * Observer for the underlying {@link LiveData} objects.
     *
     * Sets {@link #setValue(Object)} to the result from the {@link BitOperator} based on the
     * current Values set from the underlying {@link LiveData} objects.
     */
    public class AndObserver implements Observer<Boolean> {
        // The index where the underlying value is saved in BitOperationLiveData#values
        private int index;

        AndObserver(int index) {
            this.index = index;
        }

        @Override
        public void onChanged(@Nullable Boolean value) {
            // A null value counts as false. The operator then sees every slot, including sources
            // that have not reported; e.g. with AndOperation and slots [true, false], the result
            // is false.
            values[index] = value == null ? false : value;
            setValue(operator.bitOperation(values));
        }
    }
}
