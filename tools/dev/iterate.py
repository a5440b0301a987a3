#!/usr/bin/env python3
"""Run from a checkout's root. Compiles (mvn -o), adds every file with an error to build/excluded.txt, repeats
until the build is green. Usage: iterate.py [max_rounds]"""
import re,subprocess,sys,os
root=os.getcwd()
ex=set(l.strip() for l in open('build/excluded.txt') if l.strip())
for i in range(int(sys.argv[1]) if len(sys.argv)>1 else 15):
    subprocess.run("rm -rf app/target/classes",shell=True)
    r=subprocess.run("mvn -B -q -o compile -DskipTests",shell=True,capture_output=True,text=True)
    out=r.stdout+r.stderr
    open('/tmp/iter-%s.log'%os.path.basename(root),'w').write(out)
    files=set()
    for m in re.finditer(r'(?:file://)?'+re.escape(root)+r'/app/target/included-src/(\S+?\.(?:kt|java))[:\[]',out):
        files.add('src/main/java/'+m.group(1))
    new=files-ex
    print(i,'rc',r.returncode,'files with errors',len(files),'newly excluded',sorted(new)[:50],flush=True)
    if r.returncode==0: print('GREEN'); break
    if not new and r.returncode:
        print(out[-4000:]); break
    ex|=new
    open('build/excluded.txt','w').write('\n'.join(sorted(ex))+'\n')
