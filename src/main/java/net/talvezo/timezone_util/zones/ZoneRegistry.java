/*
 * On construction, lists the zones that appear both in ZoneTable and in the platform's known ids,
 * in table order. Each entry is numbered by its list position and also keyed by id. Subclasses can
 * insert an extra zone at the front, which renumbers every entry.
 */
package net.talvezo.timezone_util.zones;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class ZoneRegistry {
    // All zone Ids
	private final List zoneIds;
    // Tz zones
	private final List zones;
    // Tz zones by id
    private final Map zonesById;

    public ZoneRegistry() {
        super();
        this.zoneIds = new ArrayList();
        this.zones = new ArrayList();
        this.zonesById = new HashMap();

        loadZones();
    }

    public ZoneInfo getZone(String zoneId) {
        return (ZoneInfo) zonesById.get(zoneId);
    }

	/**
	 * Each ZoneTable row holds an id, an English name and a Japanese name. Rows whose id the
	 * platform does not know are skipped and take no index, so indexes stay contiguous.
	 */
	public void loadZones() {
        for ( String id : TimeZone.getAvailableIDs() ) {
                zoneIds.add ( id );
        }
        int index = 0;
        for ( String[] ids: ZoneTable.entries ) {
        	String zoneId = ids[0];
                String nameEn = ids[1];
                String nameJa = ids[2];
                // If exists zoneId in system
                if ( zoneIds.contains(zoneId) ) {
                	TimeZone timeZone = TimeZone.getTimeZone(zoneId);
                	ZoneInfo tzInfo = new ZoneInfo(timeZone,zoneId,nameJa,nameEn);
                        tzInfo.setIndex(index);
                        zones.add ( tzInfo );
                        zonesById.put ( zoneId, tzInfo );
                        index++;
                }
        }
	}

	/**
	 * Inserting at position 0 shifts every existing zone, so all indexes are rewritten to match
	 * the list positions. The system display name is used for both languages.
	 */
	protected void addLocalZone(String zoneId) {
        TimeZone timeZone = TimeZone.getTimeZone(zoneId);
        String displayName = timeZone.getDisplayName();
        ZoneInfo tzInfo = new ZoneInfo(timeZone,zoneId,displayName,displayName);
        zones.add(0,tzInfo);
        zonesById.put ( zoneId, tzInfo );
        for (int i=0;i < zones.size();i++) {
                ((ZoneInfo) zones.get(i)).setIndex(i);
        }
	}

	public List getZones() {
	    return zones;
	}

	/**
	 * True when the id has no entry in the map, i.e. it is absent from the table and has not been
	 * added locally.
	 */
	protected boolean isUnregistered(String zoneId) {
		return !zonesById.containsKey(zoneId);
	}
}
