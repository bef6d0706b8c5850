package com.rentaria.util.excel;

import com.rentaria.util.LogUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the first sheet of an .xlsx file. FILE_TYPE_LIST gives one map per non-empty cell, in
 * sheet order, from its reference to its text, e.g. [{A2=1001}, {B2=正常}, {C2=...}]; shared
 * strings are resolved. A file that can't be read gives an empty list.
 */
public class XLSXParse {

    public enum OutFileType {
        FILE_TYPE_LIST
    }

    private final String armFilePath;
    private final OutFileType outFileType;

    private XLSXParse(Builder builder) {
        this.armFilePath = builder.armFilePath;
        this.outFileType = builder.outFileType;
    }

    public Object parseFile() {
        List<HashMap<String, String>> cells = new ArrayList<>();
        try (ZipFile zip = new ZipFile(armFilePath)) {
            List<String> sharedStrings = new ArrayList<>();
            ZipEntry stringsEntry = zip.getEntry("xl/sharedStrings.xml");
            if (stringsEntry != null) {
                NodeList items = parse(zip.getInputStream(stringsEntry)).getElementsByTagName("si");
                for (int i = 0; i < items.getLength(); i++) {
                    sharedStrings.add(items.item(i).getTextContent());
                }
            }
            ZipEntry sheetEntry = zip.getEntry("xl/worksheets/sheet1.xml");
            if (sheetEntry == null) {
                return cells;
            }
            NodeList cellNodes = parse(zip.getInputStream(sheetEntry)).getElementsByTagName("c");
            for (int i = 0; i < cellNodes.getLength(); i++) {
                Element cell = (Element) cellNodes.item(i);
                String text = cellText(cell, sharedStrings);
                if (text == null || text.isEmpty()) {
                    continue;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put(cell.getAttribute("r"), text);
                cells.add(map);
            }
        } catch (Exception e) {
            LogUtils.e("XLSXParse", e);
        }
        return cells;
    }

    private static String cellText(Element cell, List<String> sharedStrings) {
        String type = cell.getAttribute("t");
        if ("inlineStr".equals(type)) {
            NodeList is = cell.getElementsByTagName("is");
            return is.getLength() == 0 ? null : is.item(0).getTextContent();
        }
        NodeList values = cell.getElementsByTagName("v");
        if (values.getLength() == 0) {
            return null;
        }
        String value = values.item(0).getTextContent();
        if ("s".equals(type)) {
            int index = Integer.parseInt(value.trim());
            return index < sharedStrings.size() ? sharedStrings.get(index) : null;
        }
        return value;
    }

    private static Document parse(InputStream in) throws Exception {
        try (InputStream input = in) {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input);
        }
    }

    public static class Builder {
        private String armFilePath;
        private OutFileType outFileType = OutFileType.FILE_TYPE_LIST;

        public Builder setArmFilePath(String armFilePath) {
            this.armFilePath = armFilePath;
            return this;
        }

        public Builder setOutFileType(OutFileType outFileType) {
            this.outFileType = outFileType;
            return this;
        }

        public XLSXParse build() {
            return new XLSXParse(this);
        }
    }
}
