package com.ralbelor.android.custom;

/**
 * This Interface is used to get object by its position
 *
 */
public interface ObjectAtPositionInterface {

    /**
     * It is implemented to get the item by its position from the underlying list
     *
     * @param adapterPosition adapter position of the object in list
     * @return object at the specified adapter position in the list
     */
    Object getObjectAtPosition(int adapterPosition);
}
