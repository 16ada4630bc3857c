/*
 * Parses XML text with dom4j and flattens it into a fastjson object one level deep. xmlToJson
 * parses via parseXml, whose entity resolver substitutes empty content for every external entity,
 * then converts the root with elementToJson.
 */
package com.webapp.hbkj.Utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.StringReader;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XmlUtils {
    /**
     * 解析XML
     */
    public static Document parseXml(String xText) throws DocumentException {
        SAXReader reader = new SAXReader();
        // 外部实体一律解析为空内容，不加载外部资源
        reader.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        return reader.read(new StringReader(xText));
    }

    /**
     * 将xml准换成json对象
     */
    public static JSONObject xmlToJson(String xText) throws DocumentException {
        Document document = parseXml(xText);
        return elementToJson(document.getRootElement());
    }

    /**
     * 将元素准换成JsonObject
     */
    public static JSONObject elementToJson(Element rootElement) {
        // Root attributes become string keys; each direct child becomes {title: its title
        // attribute, value: its text} in an "item" array, and deeper descendants are ignored. For
        // example <r a="1"><f title="x">5</f></r> yields {a:"1", item:[{title:"x", value:"5"}]}.
        JSONObject result = new JSONObject();
        List<Attribute> attributes = rootElement.attributes();
        for (Attribute attribute : attributes) {
            result.put(attribute.getName(), attribute.getValue());
        }

        List<Element> element = rootElement.elements();
        // With no child elements no "item" key is added; a root attribute named "item" is
        // overwritten when children exist.
        if (element.isEmpty()) {
            return result;
        }
        JSONArray array = new JSONArray();
        result.put("item", array);
        for (Element element2 : element) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", element2.attributeValue("title"));
            jsonObject.put("value", element2.getText());
            array.add(jsonObject);
        }

        return result;
    }
}
