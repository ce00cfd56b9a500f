/*
 * Orders price adjustments so that non-virtual ones come before virtual ones, because false
 * compares below true.
 */
package se.torrolia.fiscal.ukraine.ics.api.handle.receipt;

import java.util.Comparator;

import se.torrolia.fiscal.api.receipt.ItemPriceAdjustment;

public class CustomComparator implements Comparator<ItemPriceAdjustment> {

       @Override
       public int compare(ItemPriceAdjustment o1, ItemPriceAdjustment o2) {
           return Boolean.compare(o1.isVirtual(), o2.isVirtual());
       }
   }
