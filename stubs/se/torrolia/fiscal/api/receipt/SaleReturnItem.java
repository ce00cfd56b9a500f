package se.torrolia.fiscal.api.receipt;

import java.util.ArrayList;
import java.util.List;

import se.torrolia.fiscal.common.FormattedText;

/**
 * Stand-in for the host POS fiscal framework: the shape shared by sale and return items. Unit price
 * in kopecks; the lists may be added to.
 */
public abstract class SaleReturnItem implements ReceiptItem {

    private final double quantity;
    private final long unitPrice;
    private final String clientVatGroup;
    private final String itemId;
    private final String description;
    private boolean voided;
    private final List<ItemPriceAdjustment> priceAdjustments = new ArrayList<>();
    private final List<FormattedText> extraReceiptTextAbove = new ArrayList<>();
    private final List<FormattedText> extraReceiptTextBelow = new ArrayList<>();

    protected SaleReturnItem(double quantity, long unitPrice, String clientVatGroup, String itemId,
            String description) {
        this.quantity = quantity;
        this.unitPrice = unitPrice;
        this.clientVatGroup = clientVatGroup;
        this.itemId = itemId;
        this.description = description;
    }

    public double getQuantity() {
        return quantity;
    }

    public long getUnitPrice() {
        return unitPrice;
    }

    public String getClientVatGroup() {
        return clientVatGroup;
    }

    public String getItemId() {
        return itemId;
    }

    public String getDescription() {
        return description;
    }

    public boolean isVoided() {
        return voided;
    }

    public void setVoided(boolean voided) {
        this.voided = voided;
    }

    public List<ItemPriceAdjustment> getPriceAdjustments() {
        return priceAdjustments;
    }

    public List<FormattedText> getExtraReceiptTextAbove() {
        return extraReceiptTextAbove;
    }

    public List<FormattedText> getExtraReceiptTextBelow() {
        return extraReceiptTextBelow;
    }
}
