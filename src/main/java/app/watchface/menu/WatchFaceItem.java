/*
 * Mutable record for one watch face listing: author and link strings, preview and zip URLs, a zip
 * size, boxed feature, background and language flags, a creation date, a count, tags and a
 * firestoreId. Accessors read and write the fields directly, with getId and setId mapped onto
 * firestoreId. Identity rests on createDate alone, through equals and hashCode, while ordering
 * rests on count, with larger counts first. An item therefore needs a non-null createDate to be
 * compared for equality with another instance, and a non-null count to be sorted.
 */
package app.watchface.menu;

import java.util.List;
import java.util.Objects;

public class WatchFaceItem implements Comparable<WatchFaceItem> {
    private String srcLink;
    private String donateLink;
    private String author;
    private String pngUrl;
    private String gifUrl;
    private String zipUrl;
    private Long zipSize;
    /**
     * Flags from here on are boxed Booleans, so an unset flag reads as null rather than false, and
     * unboxing one into a boolean then throws.
     */
    private Boolean digital;
    private Boolean analog;
    private Boolean hour_12;
    private Boolean hour_24;
    private Boolean date;
    private Boolean dayOfWeek;
    private Boolean steps;
    private Boolean calories;
    private Boolean distance;
    private Boolean seconds;
    private Boolean bg_white;
    private Boolean bg_black;
    private Boolean bg_other;
    private Boolean weather;
    private Boolean battery;
    private Boolean pulse;
    private Boolean pai;
    private Boolean english;
    private Boolean french;
    private Boolean italian;
    private Boolean portuguese;
    private Boolean spanish;
    private Boolean deutsch;
    private Boolean polish;
    private Boolean russian;
    private Boolean all_language;
    private Boolean ukraine;
    private Boolean donate;
    private String id;
    private Boolean awFlag;
    private Boolean pdaFlag;
    /**
     * Sole input to equals and hashCode; two items with equal createDate values count as equal
     * whatever their other fields hold.
     */
    private Long createDate;
    /**
     * Sort key for compareTo, which orders items from the highest count down.
     */
    private Long count;
    private Boolean active;
    /**
     * Holds whatever list setTagArray was given, not a copy, so edits to that list show up here.
     */
    private List<String> tagArray;
    @h.i.d.z.h_2
    private String firestoreId;

    /**
     * Returns the boxed value as stored, null if never set; callers testing it with if
     * (getActive()) must handle that null.
     */
    public Boolean getActive() {
        return active;
    }

    public Boolean getAll_language() {
        return all_language;
    }

    public Boolean getAnalog() {
        return analog;
    }

    public String getAuthor() {
        return author;
    }

    public Boolean getAwFlag() {
        return awFlag;
    }

    public Boolean getBattery() {
        return battery;
    }

    public Boolean getBg_black() {
        return bg_black;
    }

    public Boolean getBg_other() {
        return bg_other;
    }

    public Boolean getBg_white() {
        return bg_white;
    }

    public Boolean getCalories() {
        return calories;
    }

    /**
     * Used by compareTo on both sides; a null count on either item makes sorting throw
     * NullPointerException.
     */
    public Long getCount() {
        return count;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public Boolean getDate() {
        return date;
    }

    public Boolean getDayOfWeek() {
        return dayOfWeek;
    }

    public Boolean getDeutsch() {
        return deutsch;
    }

    public Boolean getDigital() {
        return digital;
    }

    public Boolean getDistance() {
        return distance;
    }

    public Boolean getDonate() {
        return donate;
    }

    public String getDonateLink() {
        return donateLink;
    }

    public Boolean getEnglish() {
        return english;
    }

    public String getFirestoreId() {
        return firestoreId;
    }

    public Boolean getFrench() {
        return french;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public Boolean getHour_12() {
        return hour_12;
    }

    public Boolean getHour_24() {
        return hour_24;
    }

    /**
     * Returns firestoreId, so getId and getFirestoreId always give the same value.
     */
    public String getId() {
        return firestoreId;
    }

    public Boolean getItalian() {
        return italian;
    }

    public Boolean getPai() {
        return pai;
    }

    public Boolean getPdaFlag() {
        return pdaFlag;
    }

    public String getPngUrl() {
        return pngUrl;
    }

    public Boolean getPolish() {
        return polish;
    }

    public Boolean getPortuguese() {
        return portuguese;
    }

    public Boolean getPulse() {
        return pulse;
    }

    public Boolean getRussian() {
        return russian;
    }

    public Boolean getSeconds() {
        return seconds;
    }

    public Boolean getSpanish() {
        return spanish;
    }

    public String getSrcLink() {
        return srcLink;
    }

    public Boolean getSteps() {
        return steps;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this item.
     */
    public List<String> getTagArray() {
        return tagArray;
    }

    public Boolean getUkraine() {
        return ukraine;
    }

    public Boolean getWeather() {
        return weather;
    }

    public Long getZipSize() {
        return zipSize;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setAll_language(Boolean all_language) {
        this.all_language = all_language;
    }

    public void setAnalog(Boolean analog) {
        this.analog = analog;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAwFlag(Boolean awFlag) {
        this.awFlag = awFlag;
    }

    public void setBattery(Boolean battery) {
        this.battery = battery;
    }

    public void setBg_black(Boolean bg_black) {
        this.bg_black = bg_black;
    }

    public void setBg_other(Boolean bg_other) {
        this.bg_other = bg_other;
    }

    public void setBg_white(Boolean bg_white) {
        this.bg_white = bg_white;
    }

    public void setCalories(Boolean calories) {
        this.calories = calories;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public void setDate(Boolean date) {
        this.date = date;
    }

    public void setDayOfWeek(Boolean dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setDeutsch(Boolean deutsch) {
        this.deutsch = deutsch;
    }

    public void setDigital(Boolean digital) {
        this.digital = digital;
    }

    public void setDistance(Boolean distance) {
        this.distance = distance;
    }

    public void setDonate(Boolean donate) {
        this.donate = donate;
    }

    public void setDonateLink(String donateLink) {
        this.donateLink = donateLink;
    }

    public void setEnglish(Boolean english) {
        this.english = english;
    }

    public void setFirestoreId(String firestoreId) {
        this.firestoreId = firestoreId;
    }

    public void setFrench(Boolean french) {
        this.french = french;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public void setHour_12(Boolean hour_12) {
        this.hour_12 = hour_12;
    }

    public void setHour_24(Boolean hour_24) {
        this.hour_24 = hour_24;
    }

    /**
     * Writes firestoreId, so setId("x") followed by getFirestoreId() returns "x" and replaces any
     * id set through setFirestoreId.
     */
    public void setId(String id) {
        this.firestoreId = id;
    }

    public void setItalian(Boolean italian) {
        this.italian = italian;
    }

    public void setPai(Boolean pai) {
        this.pai = pai;
    }

    public void setPdaFlag(Boolean pdaFlag) {
        this.pdaFlag = pdaFlag;
    }

    public void setPngUrl(String pngUrl) {
        this.pngUrl = pngUrl;
    }

    public void setPolish(Boolean polish) {
        this.polish = polish;
    }

    public void setPortuguese(Boolean portuguese) {
        this.portuguese = portuguese;
    }

    public void setPulse(Boolean pulse) {
        this.pulse = pulse;
    }

    public void setRussian(Boolean russian) {
        this.russian = russian;
    }

    public void setSeconds(Boolean seconds) {
        this.seconds = seconds;
    }

    public void setSpanish(Boolean spanish) {
        this.spanish = spanish;
    }

    public void setSrcLink(String srcLink) {
        this.srcLink = srcLink;
    }

    public void setSteps(Boolean steps) {
        this.steps = steps;
    }

    /**
     * Stores the reference as given, null included, without copying.
     */
    public void setTagArray(List<String > tagArray) {
        this.tagArray = tagArray;
    }

    public void setUkraine(Boolean ukraine) {
        this.ukraine = ukraine;
    }

    public void setWeather(Boolean weather) {
        this.weather = weather;
    }

    public void setZipSize(Long zipSize) {
        this.zipSize = zipSize;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    @Override
    public boolean equals(Object obj) {
        // Same reference short-circuits to true, even when createDate is null.
        if (this == obj)
            return true;
        if (obj != null) {
            Class<?> clazz = obj.getClass();
            // Exact class test rather than instanceof: an argument whose runtime class is a
            // subclass of WatchFaceItem falls through to false.
            if (WatchFaceItem.class == clazz) {
                WatchFaceItem other = (WatchFaceItem) obj;
                // Calls equals on this item's createDate, so a null createDate here throws
                // NullPointerException; if only the other's is null, the result is false. Example:
                // createDate 1000 on both gives true even if their counts differ.
                return this.createDate.equals(other.createDate);
            }
        }
        return false;
    }

    @Override
    public int compareTo(WatchFaceItem compareStu) {
        // Arguments reversed to sort descending: this count 5 against other count 9 gives
        // 9.compareTo(5), a positive value, so this item sorts after the other. Because equals
        // uses createDate, two items with equal counts compare as 0 without being equal.
        return compareStu.getCount().compareTo(this.getCount());
    }

    @Override
    public int hashCode() {
        // Hashes createDate only, matching equals, so equal items share a hash; a null createDate
        // still hashes without error.
        return Objects.hash(createDate);
    }
}
