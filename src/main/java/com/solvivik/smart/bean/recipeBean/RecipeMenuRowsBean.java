/*
 * Holds one row of a sectioned recipe list: either a section header carrying only a title, or a
 * recipe entry carrying the recipe fields. The isHeader flag decides which, and getItemType turns
 * that flag into the view type a sectioned list adapter uses to choose a layout. Header rows come
 * from the two-argument constructor; recipe rows come from the no-argument constructor plus
 * setters. Every field is a String, int or boolean, so default Java serialization covers the whole
 * object.
 */
package com.solvivik.smart.bean.recipeBean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;

public class RecipeMenuRowsBean implements Serializable, SectionEntity {

    @Override
    public int getItemType() {
        if (isHeader()) {
            return -99;
        } else {
            return -100;
        }
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    /**
     * Counts such as collectionNum, likes and score are kept as Strings. Callers must parse them
     * before doing arithmetic or comparing them numerically, and a null or non-numeric value
     * passes through unchanged.
     */
    public String getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }

    public String getCookTime() {
        return cookTime;
    }

    public void setCookTime(String cookTime) {
        this.cookTime = cookTime;
    }

    public String getCookType() {
        return cookType;
    }

    public void setCookType(String cookType) {
        this.cookType = cookType;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEasyLevelDesc() {
        return easyLevelDesc;
    }

    public void setEasyLevelDesc(String easyLevelDesc) {
        this.easyLevelDesc = easyLevelDesc;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getMainImg() {
        return mainImg;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    public String getModifierId() {
        return modifierId;
    }

    public void setModifierId(String modifierId) {
        this.modifierId = modifierId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductIds() {
        return productIds;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * This getter and isFoodChannel, isUseFoodLib, isSourceType and isControl are named like
     * boolean tests but return the raw int. A freshly built row reports 0 for each until its
     * setter runs.
     */
    public int isShowControl() {
        return isShowControl;
    }

    public void setShowControl(int showControl) {
        isShowControl = showControl;
    }

    /**
     * isCollect is the only true boolean among the recipe fields, and it is false on a new row.
     */
    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public int isFoodChannel() {
        return isFoodChannel;
    }

    public void setFoodChannel(int foodChannel) {
        isFoodChannel = foodChannel;
    }

    public int isUseFoodLib() {
        return useFoodLib;
    }

    public void setUseFoodLib(int useFoodLib) {
        this.useFoodLib = useFoodLib;
    }

    public int isSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int isControl() {
        return isControl;
    }

    public void setControl(int control) {
        isControl = control;
    }

    /**
     * The two setHeader overloads write different fields. The boolean one switches the row between
     * header and content, while the String one only sets the title returned by getHeader.
     */
    public void setHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public String getHeader() {
        return header;
    }

    /**
     * Builds a row from the header flag and title alone, leaving every recipe field null, 0 or
     * false.
     */
    public RecipeMenuRowsBean(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    private String author;
    private String categoryId;
    private String collectTime;
    private String collectionNum;
    private String cookTime;
    private String cookType;
    private String creatorId;
    private String desc;
    private String description;
    private String easyLevelDesc;
    private String gmtCreate;
    private String gmtModified;
    private String id;
    private String lang;
    private String likes;
    private String mainImg;
    private String modifierId;
    private String name;
    private String productIds;
    private String score;
    private int isShowControl;
    private boolean isCollect;
    private int isFoodChannel;
    private int useFoodLib;
    private int sourceType;
    private int isControl;
    private boolean isHeader;
    private String header;

    /**
     * Leaves isHeader false and header null, giving a content row whose fields are filled through
     * the setters afterwards.
     */
    public RecipeMenuRowsBean() {
    }
}
