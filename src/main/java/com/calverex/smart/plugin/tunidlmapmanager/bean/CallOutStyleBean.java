package com.calverex.smart.plugin.tunidlmapmanager.bean;

/**
 * The bubble (callout) of a map marker as a mini-app describes it: text, colours, font size, border,
 * padding, alignment and offset from the marker.
 */
public class CallOutStyleBean {
    public enum TextAlign { left, center, right }

    private String content;
    private String color;
    private Integer fontSize;
    private Integer borderRadius;
    private Integer borderWidth;
    private String borderColor;
    private String bgColor;
    private Integer padding;
    private TextAlign textAlign;
    private Integer anchorX;
    private Integer anchorY;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public Integer getFontSize() { return fontSize; }
    public void setFontSize(Integer fontSize) { this.fontSize = fontSize; }
    public Integer getBorderRadius() { return borderRadius; }
    public void setBorderRadius(Integer borderRadius) { this.borderRadius = borderRadius; }
    public Integer getBorderWidth() { return borderWidth; }
    public void setBorderWidth(Integer borderWidth) { this.borderWidth = borderWidth; }
    public String getBorderColor() { return borderColor; }
    public void setBorderColor(String borderColor) { this.borderColor = borderColor; }
    public String getBgColor() { return bgColor; }
    public void setBgColor(String bgColor) { this.bgColor = bgColor; }
    public Integer getPadding() { return padding; }
    public void setPadding(Integer padding) { this.padding = padding; }
    public TextAlign getTextAlign() { return textAlign; }
    public void setTextAlign(TextAlign textAlign) { this.textAlign = textAlign; }
    public Integer getAnchorX() { return anchorX; }
    public void setAnchorX(Integer anchorX) { this.anchorX = anchorX; }
    public Integer getAnchorY() { return anchorY; }
    public void setAnchorY(Integer anchorY) { this.anchorY = anchorY; }
}
