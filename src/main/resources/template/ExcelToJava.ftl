package ${packageName};

import com.alibaba.fastjson.JSONObject;

/**
 * ${entityNameCN}
 */
public class ${entityName} {
<#list properties as p>
	/** ${p.note} */
	private ${p.type} ${p.name};
</#list>

	public ${entityName}(${paramMethod}) {
<#list properties as p>
		this.${p.name} = ${p.name};
</#list>
	}

	public static ${entityName} parse(JSONObject conf) {
		return new ${entityName}(${paramInit});
	}
<#list properties as p>

	public <#if p.name == "id">${idType}<#else>${p.type}</#if> get${p.name?cap_first}() {
		return ${p.name};
	}
</#list>
}
