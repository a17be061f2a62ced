<?xml version="1.0" encoding="ISO-8859-1"?>
<!-- The help set of the example documents. Their data groups have RESOURCE="example.Example":
     the help set is the last part, Example.hs, and page ids are "example.Example/<panel>" for a
     Help button and "example.Example/<data group>.<element>" for F1 on an element. -->
<helpset version="2.0">
	<title>AUI Swing example</title>
	<maps>
		<homeID>example.Example/panel</homeID>
		<mapref location="Map.jhm"/>
	</maps>
</helpset>
