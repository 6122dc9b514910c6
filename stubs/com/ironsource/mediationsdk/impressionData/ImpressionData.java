// A stand-in for IronSource's ImpressionData, written from its callers: what one ad impression reports.
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
    private final String adUnit;
    private final String placement;
    private final String adNetwork;
    private final String instanceId;
    private final String instanceName;
    private final String country;
    private final String precision;
    private final Double revenue;
    private final Double lifetimeRevenue;

    /**
     * Here the values are passed in directly; IronSource builds this from its own impression
     * report.
     */
    public ImpressionData(String adUnit, String placement, String adNetwork, String instanceId, String instanceName,
                          String country, String precision, Double revenue, Double lifetimeRevenue) {
        this.adUnit = adUnit;
        this.placement = placement;
        this.adNetwork = adNetwork;
        this.instanceId = instanceId;
        this.instanceName = instanceName;
        this.country = country;
        this.precision = precision;
        this.revenue = revenue;
        this.lifetimeRevenue = lifetimeRevenue;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getPlacement() {
        return placement;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String getCountry() {
        return country;
    }

    public String getPrecision() {
        return precision;
    }

    public Double getRevenue() {
        return revenue;
    }

    public Double getLifetimeRevenue() {
        return lifetimeRevenue;
    }
}
